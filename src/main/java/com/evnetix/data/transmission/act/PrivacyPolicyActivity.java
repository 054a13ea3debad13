/*
 * Shows a privacy policy page in a WebView with JavaScript enabled, and a progress bar follows the
 * page's load progress. The WebView is stopped and destroyed in onDestroy.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.listener.BaseActivity;

import com.evnetix.data.transmission.R;

/**
 * 隐私政策页面
 * <p>
 * 使用 WebView 展示隐私政策内容。
 */
public class PrivacyPolicyActivity extends BaseActivity {
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressBar = findViewById(R.id.progress_bar);
        try {
            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    try {
                        progressBar.setProgress(newProgress);
                        // The bar stays visible below 100 and is hidden once progress reaches 100.
                        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Setting any WebViewClient makes the WebView load followed links itself instead of
            // handing them to another app.
            webView.setWebViewClient(new WebViewClient() {
            });
            String privacyUrl = "https://privacy-policy.example/home";
            webView.loadUrl(privacyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the toolbar is set up even if WebView setup failed.
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The page load is stopped before child views are removed and the WebView is
            // destroyed. If webView was never assigned, the resulting exception is only printed.
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows the about screen: inflates its layout, sends taps on the privacy entry to an
 * AboutPrivacyClickListener holding this activity, then sets up the toolbar inherited from
 * BaseActivity.
 */
package com.evnetix.data.transmission.act;

import android.os.Bundle;

import app.listener.AboutPrivacyClickListener;
import app.listener.BaseActivity;

import com.evnetix.data.transmission.R;

/**
 * 关于页面
 * <p>
 * 展示应用名称与隐私政策入口。
 */
public class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_privacy).setOnClickListener(new AboutPrivacyClickListener(this));
        setupToolbar();
    }
}

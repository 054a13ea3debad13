/*
 * Shows the network test result, choosing the good or the error message from success, and has two
 * exits. got_it is handled by ConfirmClickListener, which dismisses the dialog and shows the
 * optional interstitial. ic_close dismisses and, in ad mode 2 with interstitialStatus6 set, loads
 * an interstitial from slot 6 behind a loading dialog and shows it once loaded.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.model.ServerNode;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

import com.evnetix.data.transmission.R;

/**
 * Dialog for displaying network test results
 */
public class NetTestDialog extends BaseDialog {
    
    public NetTestDialog(Context context, AdShowDialog ad, String bestIp,
                        ServerNode node, boolean success) {
        super(context);
        // Not cancelable, so back presses and outside touches can't bypass the two buttons.
        setCancelable(false);
        
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_net_test, null, false);
        adjustWidth();
        setContentView(contentView);
        
        // A failing string lookup or a missing safe_tip view is printed, and the dialog is still
        // built.
        try {
            String msg = success ? context.getString(R.string.net_status_good) : context.getString(R.string.net_status_err);
            TextView safeTip = findViewById(R.id.safe_tip);
            safeTip.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        findViewById(R.id.got_it).setOnClickListener(new ConfirmClickListener(this, ad, context));
        findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Read after dismiss and kept final so the load callback reports with these same
                // values.
                final VpnConfig config = ConfigStore.getConfig();
                // Close loads an ad only in mode 2 with interstitialStatus6 set to 1. Otherwise it
                // just dismisses.
                if (config.adMode == 2 && config.interstitialStatus6 == 1) {
                    showLoading();
                    AdShowDialog adShowDialog = new AdShowDialog((Activity) context, false, true, new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(AdShowDialog d) {
                            // The load report goes out before the loading dialog closes; both
                            // chaping_7 reports use entry 6 of the interstitial list, matching
                            // loadAd(6), with 1 on load and 2 after showAd.
                            try {
                                if (config.reportEnabled == 1) {
                                    ApiClient.reportAdLog(context, "chaping_7", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 6), 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissLoading();
                            // A null ad ends this path with the loading dialog closed and no
                            // second report.
                            if (d != null) {
                                d.showAd();
                                try {
                                    if (config.reportEnabled == 1) {
                                        ApiClient.reportAdLog(context, "chaping_7", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 6), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    adShowDialog.loadAd(6);
                }
            }
        });
    }
}

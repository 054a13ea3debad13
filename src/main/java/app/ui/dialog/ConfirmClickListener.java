package app.ui.dialog;

import android.content.Context;
import android.view.View;

import app.ad.AdShowDialog;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

/**
 * Click handler for the network-test dialog's confirm button. The test dialog is always dismissed,
 * but the ad is shown only when one was given.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final NetTestDialog dialog;
    public final AdShowDialog ad;
    public final Context context;

    public ConfirmClickListener(NetTestDialog dialog, AdShowDialog ad, Context context) {
        this.dialog = dialog;
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        VpnConfig config = ConfigStore.getConfig();
        if (ad != null) {
            ad.showAd();
            try {
                if (config.reportEnabled == 1) {
                    // The report is sent only after the ad is shown and only when reporting is
                    // enabled. A failure reading the config or the index is logged and swallowed.
                    ApiClient.reportAdLog(context, "chaping_4", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 3), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Hides the loading dialog once the interstitial load ends. When an ad came back, it opens
 * AddHourDialog with that ad under the add_1_hour label. If reportEnabled is 1, it also logs the
 * show to the backend as chaping_2 with the unit id at slot 1. Any exception in that report is
 * only printed, so the dialog still stays up.
 */
package app.listener;

import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.model.VpnConfig;
import app.network.ApiClient;
import app.ui.dialog.AddHourDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

import common.util.ValueUtils;

/**
 * The add-hour ad path: once the slot-1 interstitial is loaded, AddHourDialog opens with it.
 */
public final class AddHourAdCallback extends AdCallback {
    public final MainActivity activity;
    public final VpnConfig config;

    @Override
    public void onInterstitialLoaded(AdShowDialog ad) {
        activity.hideLoading();
        // A null ad means the slot had no unit id or the load failed; nothing is shown then.
        if (ad != null) {
            new AddHourDialog(activity, ad, activity.getString(R.string.add_1_hour)).show();
            try {
                if (config.reportEnabled == 1) {
                    ApiClient.reportAdLog(activity, "chaping_2", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 1), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public AddHourAdCallback(MainActivity mainActivity, VpnConfig vpnConfig) {
        this.activity = mainActivity;
        this.config = vpnConfig;
    }
}

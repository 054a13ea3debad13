/*
 * Adds one hour of connection time when tapped. Depending on the stored status of interstitial
 * slot 1, the hour is added either directly or through an ad callback.
 */
package app.listener;

import android.view.View;

import app.ad.AdShowDialog;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.AddHourDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

public final class MainAddHourClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.showLoading();
        VpnConfig config = ConfigStore.getConfig();
        // Only a status of exactly 1 takes the ad path; any other value adds the hour at once.
        if (config.interstitialStatus1 == 1) {
            // The extra hour is granted after the ad has been shown
            new AdShowDialog(activity, false, true, new AddHourAdCallback(activity, config)).loadAd(1);
        } else {
            activity.hideLoading();
            // The config is read again before adding 3,600,000 ms, which is 60 * 60 * 1000, one
            // hour.
            VpnConfig latestConfig = ConfigStore.getConfig();
            latestConfig.duration += 3600000L;
            ConfigStore.saveConfig(latestConfig);
            new AddHourDialog(activity.context, null, activity.getString(R.string.add_1_hour)).show();
        }
    }

    public MainAddHourClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

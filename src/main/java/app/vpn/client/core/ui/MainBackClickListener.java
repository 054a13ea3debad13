/*
 * Switches the tunnel on or off from the power image, depending on pref_running as read through
 * the activity.
 */
package app.vpn.client.core.ui;

import android.content.Intent;
import android.view.View;

import app.model.VpnConfig;
import app.network.ConfigStore;

import com.evnetix.data.transmission.act.ConnectEndActivity;
import com.evnetix.data.transmission.act.MainActivity;

/**
 * The power image: connects when stopped, with an hour to run; disconnects when running and shows
 * the connection's end.
 */
public final class MainBackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.isVpnRunning()) {
            activity.stopVpn();
            // The stop is only requested here. The end screen opens at once, without waiting for
            // the service to report that it stopped.
            activity.startActivity(new Intent(activity.context, ConnectEndActivity.class));
            return;
        }
        activity.powerImage.startAnimation(activity.rotateAnimation);
        activity.showLoading();
        VpnConfig cfg = ConfigStore.getConfig();
        // Each connect sets expiry to one hour (3,600,000 ms) from now, replacing any time that
        // was left.
        cfg.expireTime = System.currentTimeMillis() + 60 * 60 * 1000;
        ConfigStore.saveConfig(cfg);
        // The spin animation and the loading dialog started above stay up while connectSelected
        // runs.
        activity.connectSelected(false, true);
    }

    public MainBackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

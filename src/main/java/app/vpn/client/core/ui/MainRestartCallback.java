package app.vpn.client.core.ui;

import app.ad.AdCallback;
import app.ad.AdShowDialog;

import com.evnetix.data.transmission.act.MainActivity;

/**
 * After the ad shown on a return to the main screen, connects again.
 */
public final class MainRestartCallback extends AdCallback {
    public final MainActivity activity;

    @Override
    public void onInterstitialLoaded(AdShowDialog ad) {
        this.activity.connectSelected(false, true);
    }

    public MainRestartCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

/*
 * Passes the click to a new SettingShareClickListener bound to the main activity, so the main
 * screen shares in the same way as the settings screen.
 */
package app.vpn.client.core.ui;

import android.view.View;

import app.listener.SettingShareClickListener;

import com.evnetix.data.transmission.act.MainActivity;

/**
 * The main screen's share button: the store-link chooser.
 */
public final class MainShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        new SettingShareClickListener(this.activity).onClick(view);
    }

    public MainShareClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

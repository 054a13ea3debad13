/*
 * Closes the main drawers first, then passes the same view to a new SettingShareClickListener.
 * Apart from closing the drawer, this entry acts like the share button.
 */
package app.vpn.client.core.ui;

import android.view.View;

import app.listener.SettingShareClickListener;

import com.evnetix.data.transmission.act.MainActivity;

/**
 * The drawer's share entry: closes the drawer, then the store-link chooser.
 */
public final class MainShareMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.drawerLayout.closeDrawers();
        new SettingShareClickListener(this.activity).onClick(view);
    }

    public MainShareMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

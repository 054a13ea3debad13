/*
 * Slides the main activity's drawer open from the start edge: the left in left-to-right layouts
 * and the right in right-to-left ones.
 */
package app.vpn.client.core.ui;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.evnetix.data.transmission.act.MainActivity;

/**
 * Opens the main screen's drawer.
 */
public final class MainMenusClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.drawerLayout.openDrawer(GravityCompat.START);
    }

    public MainMenusClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

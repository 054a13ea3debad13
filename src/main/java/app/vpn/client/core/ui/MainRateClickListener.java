/*
 * Shuts the main screen's drawers, then opens the rating screen. The intent uses the context
 * field, which BaseActivity sets to the activity itself in onCreate.
 */
package app.vpn.client.core.ui;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.RateActivity;
import com.evnetix.data.transmission.act.MainActivity;

/**
 * Opens the rating screen from the main drawer.
 */
public final class MainRateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        activity.startActivity(new Intent(activity.context, RateActivity.class));
    }

    public MainRateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

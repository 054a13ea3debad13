/*
 * Closes every open drawer on the main screen, then starts the privacy policy screen. Coming back
 * shows the main screen with the drawer already shut.
 */
package app.vpn.client.core.ui;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.PrivacyPolicyActivity;
import com.evnetix.data.transmission.act.MainActivity;

/**
 * Opens the privacy policy from the main drawer.
 */
public final class MainPrivacyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        activity.startActivity(new Intent(activity.context, PrivacyPolicyActivity.class));
    }

    public MainPrivacyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

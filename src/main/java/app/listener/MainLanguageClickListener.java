/*
 * Drawer item handler on the main screen that then opens the language screen. It closes only the
 * start-side drawer, unlike the about and feedback items, which close every drawer.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.evnetix.data.transmission.act.LanguageActivity;
import com.evnetix.data.transmission.act.MainActivity;

public final class MainLanguageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.startActivity(new Intent(activity.context, LanguageActivity.class));
    }

    public MainLanguageClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

/*
 * Drawer item handler on the main screen: it closes every open drawer and then opens the about
 * screen, building the intent from the main activity's stored context.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.AboutActivity;
import com.evnetix.data.transmission.act.MainActivity;

public final class MainAboutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        activity.startActivity(new Intent(activity.context, AboutActivity.class));
    }

    public MainAboutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

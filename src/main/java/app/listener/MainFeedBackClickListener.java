/*
 * Drawer item handler on the main screen: it closes all drawers first, then opens the feedback
 * screen, whose submit button posts the typed text.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.FeedBackActivity;
import com.evnetix.data.transmission.act.MainActivity;

public final class MainFeedBackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.drawerLayout.closeDrawers();
        activity.startActivity(new Intent(activity.context, FeedBackActivity.class));
    }

    public MainFeedBackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

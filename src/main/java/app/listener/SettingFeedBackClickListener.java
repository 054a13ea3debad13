/*
 * Settings screen item that opens the feedback screen, building the intent from the settings
 * activity's stored context and starting it from that activity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.FeedBackActivity;
import com.evnetix.data.transmission.act.SettingActivity;

public final class SettingFeedBackClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, FeedBackActivity.class));
    }

    public SettingFeedBackClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}

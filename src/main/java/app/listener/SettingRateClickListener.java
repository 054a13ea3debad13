/*
 * Settings screen item that opens the rating screen, where a star rating above zero can be
 * submitted, started with the settings activity's stored context.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.RateActivity;
import com.evnetix.data.transmission.act.SettingActivity;

public final class SettingRateClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, RateActivity.class));
    }

    public SettingRateClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}

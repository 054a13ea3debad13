/*
 * Settings screen item that opens the language screen, building the intent from the settings
 * activity's stored context and starting it from that activity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.LanguageActivity;
import com.evnetix.data.transmission.act.SettingActivity;

public final class SettingLanguageClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, LanguageActivity.class));
    }

    public SettingLanguageClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }
}

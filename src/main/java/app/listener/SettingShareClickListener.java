/*
 * Share action that builds a plain-text send intent carrying the app's store page address, made
 * from its package name. It shows the intent in a chooser titled with the share string and starts
 * that chooser from the activity's stored context.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.R;

public final class SettingShareClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        intent.setType("text/plain");
        activity.context.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public SettingShareClickListener(BaseActivity settingActivity) {
        this.activity = settingActivity;
    }
}

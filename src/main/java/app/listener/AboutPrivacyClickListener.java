/*
 * Click handler for the about screen that opens the privacy policy screen, building the intent
 * from the about activity's stored context and starting it from that activity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.AboutActivity;
import com.evnetix.data.transmission.act.PrivacyPolicyActivity;

public final class AboutPrivacyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, PrivacyPolicyActivity.class));
    }

    public AboutPrivacyClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }
}

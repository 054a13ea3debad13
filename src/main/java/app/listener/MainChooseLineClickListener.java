/*
 * Click handler on the main screen that opens the line chooser; a line tapped there is stored in
 * the config as its lineId and countryCode, and the chooser then closes.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.evnetix.data.transmission.act.ChooseLineActivity;
import com.evnetix.data.transmission.act.MainActivity;

public final class MainChooseLineClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity.context, ChooseLineActivity.class));
    }

    public MainChooseLineClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

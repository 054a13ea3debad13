/*
 * Builds a new HourTipDialog over the main activity on every click; no state is kept between taps.
 */
package app.vpn.client.core.ui;

import android.view.View;

import app.ui.dialog.HourTipDialog;

import com.evnetix.data.transmission.act.MainActivity;

/**
 * The two-hour offer.
 */
public final class MainAddTwoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        new HourTipDialog(this.activity).show();
    }

    public MainAddTwoClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

/*
 * Runs when a connect request fails. It clears the main screen's connecting state through
 * cancelConnecting, then shows a long connect_failed toast, so it must run on a thread with a
 * Looper.
 */
package app.vpn.client.core.ui;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

/**
 * The connect request failed: ends the connecting state and says so.
 */
public final class MainRefreshFailRunnable implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        this.activity.cancelConnecting();
        Toast.makeText(this.activity, R.string.connect_failed, Toast.LENGTH_LONG).show();
    }

    public MainRefreshFailRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

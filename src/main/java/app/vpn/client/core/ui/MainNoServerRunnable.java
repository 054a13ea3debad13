package app.vpn.client.core.ui;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

/**
 * The connect reply had no server: ends the connecting state and says so.
 */
public final class MainNoServerRunnable implements Runnable {
    public final MainActivity.ConnectHandler connector;

    @Override
    public final void run() {
        MainActivity activity = this.connector.activity;
        activity.cancelConnecting();
        Toast.makeText(activity, R.string.no_server, Toast.LENGTH_LONG).show();
    }

    public MainNoServerRunnable(MainActivity.ConnectHandler connectHandler) {
        this.connector = connectHandler;
    }
}

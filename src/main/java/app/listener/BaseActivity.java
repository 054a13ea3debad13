/*
 * Base screen that drives MService with start and stop intents and turns its broadcasts into hooks
 * that subclasses can override. onCreate registers one receiver and onDestroy unregisters it, so a
 * screen hears events only while it exists. startVpn asks for the VPN permission first and retries
 * through onActivityResult. The stopped and paused flags follow the lifecycle, and showLoading
 * keeps at most one loading dialog open.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.dialog.LoadingDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.vpn.MService;

/**
 * Base of the app's screens: the VPN service binding and its broadcasts, the lifecycle flags, the
 * loading dialog and the toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean stopped;
    public boolean paused;
    public LoadingDialog loadingDialog;

    /**
     * Nothing in this class binds with this connection. Whoever passes it to bindService gets
     * onReconnect when the service connects and onVpnDisconnect when the connection is lost.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onReconnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onVpnDisconnect();
        }
    };

    /**
     * MService's broadcasts: "uy" once the tunnel started, "vfobf" once it stopped; a network
     * change while connected is a traffic tick.
     */
    public final BroadcastReceiver vpnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if ("uy".equals(action)) {
                onLineLoaded();
            } else if ("vfobf".equals(action)) {
                onStatusChanged();
            } else if (!isInitialStickyBroadcast() && isVpnRunning()) {
                onTrafficTick();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // One filter holds both custom actions and the connectivity action, so a single receiver
        // handles all three and sorts them by action.
        IntentFilter filter = new IntentFilter("uy");
        filter.addAction("vfobf");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(vpnReceiver, filter);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also dismisses any loading dialog still open, so it does not outlive the window.
        unregisterReceiver(vpnReceiver);
        hideLoading();
    }

    public final boolean isVpnRunning() {
        // Reads the default preferences, not the Connection file that the service tasks write.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_running", false);
    }

    /**
     * Starts the tunnel, first asking the user for the VPN permission unless it is already given.
     */
    public final void startVpn(boolean prepared) {
        // With prepared true the system check is skipped. Otherwise prepare returns null when
        // permission is already held, and an intent to ask for it when not.
        Intent ask = prepared ? null : VpnService.prepare(context);
        if (ask != null) {
            // Request code 1 returns through onActivityResult, which calls this again with
            // prepared true.
            startActivityForResult(ask, 1);
            return;
        }
        startService(new Intent(context, MService.class).setAction("start"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested. A refusal leaves the tunnel stopped.
        if (resultCode == RESULT_OK) {
            startVpn(true);
        }
    }

    public final void stopVpn() {
        startService(new Intent(context, MService.class).setAction("stop"));
    }

    public final void showLoading() {
        // Dismissing the old dialog first means repeated calls replace it instead of stacking a
        // second one.
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
    }

    /**
     * These hooks are empty here; subclasses override the ones they need.
     */
    public void onReconnect() {
    }

    public void onVpnDisconnect() {
    }

    public void onLineLoaded() {
    }

    public void onStatusChanged() {
    }

    public void onTrafficTick() {
    }
}

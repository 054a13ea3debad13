/*
 * Sets is_connected in the Connection preferences, then puts MService in the foreground with a
 * notification. The notification shows the time left until the config's expireTime and zero bytes
 * of traffic.
 */
package app.core.vpn.client.task;

import android.content.Context;

import app.common.util.tools.Utils;
import app.network.ConfigStore;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.vpn.MService;

/**
 * Posted once the interface is up: marks the connection up and puts up the first notification.
 */
public final class ConnectedTask implements Runnable {
    public final MService service;

    @Override
    public final void run() {
        service.getSharedPreferences("Connection", Context.MODE_PRIVATE).edit().putBoolean("is_connected", true).apply();
        // A time already past gives a negative value, which formatDuration shows as 00:00:00.
        long left = ConfigStore.getConfig().expireTime - System.currentTimeMillis();
        String title = service.getString(R.string.noti_connected_title, Utils.formatDuration(left));
        String msg = service.getString(R.string.noti_connected_content, Utils.formatBytes(0), Utils.formatBytes(0));
        // 1 is the notification id; a later notification with the same id replaces this one.
        service.startForeground(1, service.buildNotification(title, msg, false));
    }

    public ConnectedTask(MService mService) {
        this.service = mService;
    }
}

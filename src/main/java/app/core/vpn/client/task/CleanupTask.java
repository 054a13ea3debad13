/*
 * When run, sets the is_connected flag in the private Connection preferences to false, the
 * opposite of what ConnectedTask sets. apply writes in the background.
 */
package app.core.vpn.client.task;

import android.content.Context;

import com.evnetix.data.transmission.vpn.MService;

/**
 * Posted on stop: marks the connection down.
 */
public final class CleanupTask implements Runnable {
    public final MService service;

    @Override
    public final void run() {
        this.service.getSharedPreferences("Connection", Context.MODE_PRIVATE).edit().putBoolean("is_connected", false).apply();
    }

    public CleanupTask(MService mService) {
        this.service = mService;
    }
}

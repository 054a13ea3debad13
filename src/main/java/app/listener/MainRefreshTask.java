/*
 * Runnable that calls the main screen's connectSelected with false and then true, on whatever
 * thread runs it.
 */
package app.listener;

import com.evnetix.data.transmission.act.MainActivity;

public final class MainRefreshTask implements Runnable {
    public final MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.connectSelected(false, true);
    }

    public MainRefreshTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

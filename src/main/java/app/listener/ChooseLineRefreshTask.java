/*
 * Runnable that turns off the choose-line screen's swipe-refresh spinner; it is posted through the
 * activity's handler whenever line data is delivered.
 */
package app.listener;

import com.evnetix.data.transmission.act.ChooseLineActivity;

public final class ChooseLineRefreshTask implements Runnable {
    public final ChooseLineActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.swipeRefresh.setRefreshing(false);
    }

    public ChooseLineRefreshTask(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }
}

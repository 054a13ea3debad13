package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetix.data.transmission.act.ChooseLineActivity;

/**
 * Swipe-refresh hook for the choose-line screen: a pull reloads the lines.
 */
public final class ChooseLineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChooseLineActivity activity;

    public ChooseLineRefreshListener(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }

    @Override
    public final void onRefresh() {
        activity.loadLines();
    }
}

package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetix.data.transmission.act.ChooseLineActivity;

/**
 * Swipe-refresh hook for the choose-line screen; it keeps only the activity here.
 */
public final class ChooseLineRefreshListener implements SwipeRefreshLayout.h {
    public final ChooseLineActivity activity;

    public ChooseLineRefreshListener(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }
}

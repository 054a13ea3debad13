package app.listener;

import app.adapter.LineGroup;

import com.evnetix.data.transmission.act.ChooseLineActivity;

/**
 * Group callback for the choose-line screen; only holds the activity.
 */
public final class ChooseLineGroupListener implements LineGroup.LineGroupListener {
    public final ChooseLineActivity activity;

    public ChooseLineGroupListener(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }
}

package app.listener;

import app.adapter.LineGroup;
import app.model.ServerNode;
import app.model.VpnConfig;
import app.network.ConfigStore;

import com.evnetix.data.transmission.act.ChooseLineActivity;

/**
 * Group callback for the choose-line screen: a group tap opens or shuts it, a line tap stores
 * that line and closes the screen.
 */
public final class ChooseLineGroupListener implements LineGroup.LineGroupListener {
    public final ChooseLineActivity activity;

    public ChooseLineGroupListener(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }

    @Override
    public final void onGroupClick(String group) {
        activity.groupExpanded.put(group, !Boolean.TRUE.equals(activity.groupExpanded.get(group)));
        activity.lineAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLineClick(ServerNode node) {
        VpnConfig config = ConfigStore.getConfig();
        config.lineId = node.lineId;
        config.countryCode = node.countryCode;
        ConfigStore.saveConfig(config);
        activity.finish();
    }
}

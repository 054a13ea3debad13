/*
 * Replaces the choose-line screen's data with a map from group name to its lines. It rebuilds the
 * group list, the collapsed flags and one child line list per group, and then redraws the adapter.
 */
package app.listener;

import app.adapter.LineAdapter;
import app.adapter.LineItem;

import com.evnetix.data.transmission.act.ChooseLineActivity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ChooseLineDataUpdater {
    public final ChooseLineActivity activity;

    public final void updateLines(LinkedHashMap linkedHashMap) {
        // Posted before the null check, so the pull-to-refresh spinner stops even when no map
        // arrives.
        activity.handler.post(new ChooseLineRefreshTask(activity));
        if (linkedHashMap != null) {
            activity.lineGroups.clear();
            activity.lineGroups.putAll(linkedHashMap);
            activity.lineAdapter.items.clear();
            Set keys = linkedHashMap.keySet();
            if (keys != null) {
                activity.lineAdapter.items.addAll(keys);
            }
            // Every group starts collapsed
            activity.groupExpanded.clear();
            // Keys are read back by position through getItem, so this relies on items having just
            // been filled with the map's keys in insertion order.
            for (int index = 0; index < linkedHashMap.size(); index++) {
                activity.groupExpanded.put((String) activity.lineAdapter.getItem(index), Boolean.FALSE);
            }
            LineAdapter adapter = activity.lineAdapter;
            adapter.children.clear();
            // For {Asia:[a,b], Europe:[c]} this builds two children holding two lines and one
            // line; a group whose value is null gets an empty child.
            for (int index = 0; index < linkedHashMap.size(); index++) {
                LineItem child = new LineItem(adapter.context);
                child.listener = adapter.listener;
                Collection lines = (Collection) linkedHashMap.get(adapter.getItem(index));
                if (lines != null) {
                    child.items.addAll(lines);
                }
                adapter.children.add(child);
            }
            activity.lineAdapter.notifyDataSetChanged();
        }
    }

    public ChooseLineDataUpdater(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }
}

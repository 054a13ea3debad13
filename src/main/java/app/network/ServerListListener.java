/*
 * Turns the server-list response into groups of ServerNode, keyed by group name, and passes them
 * to the updater. The reply is an envelope whose "code" must be 0. Its "result" is a string
 * holding a JSON object that maps each group name to an array of node strings.
 */
package app.network;

import app.listener.ChooseLineDataUpdater;
import app.model.ServerNode;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerListListener implements Response.Listener<String> {
    public final ChooseLineDataUpdater updater;

    public ServerListListener(ChooseLineDataUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onResponse(String response) {
        int resultCode = 0;
        String body;
        try {
            JSONObject root = new JSONObject(response);
            resultCode = root.optInt("code");
            body = root.optString("result");
        } catch (Exception error) {
            error.printStackTrace();
            body = null;
        }
        // If the envelope failed to parse, resultCode is still 0 and body is null, so the next
        // JSONObject constructor throws and the catch reports null to the updater. A non-zero code
        // instead returns without calling the updater at all.
        try {
            if (resultCode != 0) {
                return;
            }
            JSONObject groups = new JSONObject(body);
            LinkedHashMap<String, List<ServerNode>> lines = new LinkedHashMap<>();
            Iterator<String> keys = groups.keys();
            while (keys.hasNext()) {
                String groupName = keys.next();
                JSONArray nodes = groups.getJSONArray(groupName);
                List<ServerNode> nodeList = new ArrayList<>();
                int count = nodes.length();
                for (int i = 0; i < count; ++i) {
                    ServerNode node = new ServerNode().fromJson(nodes.getString(i));
                    // Only the first five nodes of each group get the flag
                    node.recommended = i < 5;
                    nodeList.add(node);
                }
                // Groups whose array is empty are left out of the map.
                if (!nodeList.isEmpty()) {
                    lines.put(groupName, nodeList);
                }
            }
            if (updater != null) {
                updater.updateLines(lines);
            }
        } catch (Exception error) {
            error.printStackTrace();
            if (updater != null) {
                updater.updateLines(null);
            }
        }
    }
}

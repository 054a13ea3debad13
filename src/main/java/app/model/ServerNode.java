/*
 * Holds one backend line and converts it to and from JSON under ConfigKeys names 0 to 4 and 26.
 * Because VpnConfig shares those key names, a config's JSON can be read back as a node;
 * MainFixClickListener rebuilds the connected line this way.
 */
package app.model;

import app.ConfigKeys;
import org.json.JSONObject;

/**
 * One line of the backend, under the same keys as the line fields of VpnConfig.
 */
public final class ServerNode extends JsonModel<ServerNode> {
    public String countryCode;
    public String serverAddress;
    public String serverGroup;
    public String host;
    public int port;
    public int lineId;
    // Set by the line list, not serialized.
    public boolean recommended;

    @Override
    public JSONObject toJson() {
        try {
            String[] keys = ConfigKeys.keys;
            JSONObject object = new JSONObject();
            object.put(keys[0], countryCode);
            object.put(keys[1], serverAddress);
            object.put(keys[2], serverGroup);
            object.put(keys[3], host);
            object.put(keys[4], port);
            // lineId goes under the last key, index 26, not the one after port.
            object.put(keys[26], lineId);
            return object;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    @Override
    public ServerNode fromJson(String json) {
        try {
            String[] keys = ConfigKeys.keys;
            JSONObject object = new JSONObject(json);
            // Missing keys give empty strings and zeros instead of an error. Only text that cannot
            // be parsed reaches the catch, and that returns null.
            countryCode = object.optString(keys[0]);
            serverAddress = object.optString(keys[1]);
            serverGroup = object.optString(keys[2]);
            host = object.optString(keys[3]);
            port = object.optInt(keys[4]);
            lineId = object.optInt(keys[26]);
            return this;
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }
}

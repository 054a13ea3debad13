package app.network;

import android.text.TextUtils;

import app.listener.ConnectListener;
import app.model.ServerNode;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Reads the line the backend gave for a connect and hands it on; a non-zero code or an unreadable
 * reply hands on null.
 */
public final class ConnectResponseListener implements Response.Listener<String> {
    public final String countryCode;
    public final ConnectListener connector;

    public ConnectResponseListener(String countryCode, ConnectListener connector) {
        this.countryCode = countryCode;
        this.connector = connector;
    }

    @Override
    public final void onResponse(String response) {
        ServerNode node = null;
        try {
            JSONObject root = new JSONObject(response);
            if (root.optInt("code") == 0) {
                node = new ServerNode().fromJson(root.optString("result"));
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // A line without its own code keeps the country the request was made for.
        if (node != null && TextUtils.isEmpty(node.countryCode)) {
            node.countryCode = countryCode;
        }
        connector.onConnect(node);
    }
}

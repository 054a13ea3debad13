/*
 * Turns any failed connect request into a null line for the ConnectListener.
 * ConnectResponseListener gives the same null for a reply with no usable line, so callers handle
 * both cases alike.
 */
package app.network;

import app.listener.ConnectListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed connect request: no line.
 */
public final class ConnectErrorListener implements Response.ErrorListener {
    public final ConnectListener connector;

    public ConnectErrorListener(ConnectListener connector) {
        this.connector = connector;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        connector.onConnect(null);
    }
}

package app.vpn.client.core.data;

import app.listener.ChooseLineDataUpdater;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed line request: the spinner stops and the list stays as it was.
 */
public final class ServerListErrorListener implements Response.ErrorListener {
    public final ChooseLineDataUpdater updater;

    public ServerListErrorListener(ChooseLineDataUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        updater.updateLines(null);
    }
}

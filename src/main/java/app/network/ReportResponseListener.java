package app.network;

import android.util.Log;

import com.android.volley.Response;

/**
 * Logs the backend's answer to an ad log.
 */
public final class ReportResponseListener implements Response.Listener<String> {
    public static final ReportResponseListener INSTANCE = new ReportResponseListener();

    @Override
    public final void onResponse(String response) {
        Log.d("adlogs", response);
    }
}

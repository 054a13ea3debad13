/*
 * One shared instance logs a failed ad-log request as a warning under the adlogs tag; the failure
 * is not passed on.
 */
package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed ad log; nothing is retried.
 */
public final class ReportErrorListener implements Response.ErrorListener {
    public static final ReportErrorListener INSTANCE = new ReportErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.w("adlogs", error);
    }
}

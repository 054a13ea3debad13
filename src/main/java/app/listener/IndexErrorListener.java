/*
 * Error callback for the startup config request; it picks which dialog to show from the HTTP
 * status carried in the error.
 */
package app.listener;

import app.ui.dialog.ErrorDialog;
import app.ui.dialog.ErrorTipDialog;

import com.evnetix.data.transmission.act.IndexActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IndexErrorListener implements Response.ErrorListener {
    public final IndexActivity activity;

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // A 404 gets its own dialog, every other failure the generic one
        (response != null && response.statusCode == 404 ? new ErrorTipDialog(activity) : new ErrorDialog(activity)).show();
    }

    public IndexErrorListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}

/*
 * Failure callback for a feedback submission: whatever error the request reports, it shows a long
 * network error toast and then closes the feedback screen.
 */
package app.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.FeedBackActivity;

public final class FeedBackErrorListener implements Response.ErrorListener {
    public final FeedBackActivity activity;

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.context, R.string.net_error, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public FeedBackErrorListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }
}

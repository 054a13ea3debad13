/*
 * Success callback for a feedback submission: it ignores the response body, shows a long success
 * toast and closes the feedback screen.
 */
package app.listener;

import android.widget.Toast;

import com.android.volley.Response;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.FeedBackActivity;

public final class FeedBackSuccessListener implements Response.Listener {
    public final FeedBackActivity activity;

    @Override // Response.Listener
    public final void onResponse(Object obj) {
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public FeedBackSuccessListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }
}

/*
 * Success callback for a rating submission that ignores the response body, shows a long success
 * toast and closes the rating screen.
 */
package app.listener;

import android.widget.Toast;

import com.android.volley.Response;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.RateActivity;

public final class RateSuccessListener implements Response.Listener {
    public final RateActivity activity;

    @Override // Response.Listener
    public final void onResponse(Object obj) {
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public RateSuccessListener(RateActivity rateActivity) {
        this.activity = rateActivity;
    }
}

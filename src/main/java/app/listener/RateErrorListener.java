/*
 * Failure callback for a rating submission: any Volley error produces a long network error toast,
 * and the rating screen then closes without a retry.
 */
package app.listener;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.RateActivity;

public final class RateErrorListener implements Response.ErrorListener {
    public final RateActivity activity;

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity.context, R.string.net_error, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public RateErrorListener(RateActivity rateActivity) {
        this.activity = rateActivity;
    }
}

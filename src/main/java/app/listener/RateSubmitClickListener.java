/*
 * Sends the rating bar's star value as a JSON body with a stars field. It passes in listeners that
 * show a toast and close the rating screen on success or on failure.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.RateActivity;

import common.util.CommonUtils;

import org.json.JSONObject;

public final class RateSubmitClickListener implements View.OnClickListener {
    public final RateActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A rating of zero or less counts as unrated: a short hint toast is shown and nothing is
        // sent.
        if (activity.ratingBar.getRating() <= 0.0F) {
            Toast.makeText(activity, R.string.submit_tip, Toast.LENGTH_SHORT).show();
        } else {
            float rating = activity.ratingBar.getRating();
            activity.showLoading();
            try {
                JSONObject object = new JSONObject();
                object.put("stars", rating);
                CommonUtils.postJson(activity, "https://backend.example/api?act=feedback", object,
                        new RateSuccessListener(activity), new RateErrorListener(activity));
            } catch (Exception e) {
                // A failure while building the JSON or starting the post is only logged, so
                // neither callback runs.
                e.printStackTrace();
            }
        }
    }

    public RateSubmitClickListener(RateActivity rateActivity) {
        this.activity = rateActivity;
    }
}

package app.listener;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.RateActivity;

/**
 * Success callback for the rating request; confirms with a toast and closes the screen.
 */
public final class RateSuccessListener implements c.b.c.p.b_2 {
    public final RateActivity activity;

    @Override // c.b.c.p.b_2
    public final void a(Object obj) {
        RateActivity activity = this.activity;
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public RateSuccessListener(RateActivity rateActivity) {
        this.activity = rateActivity;
    }
}

package app.listener;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.RateActivity;

/**
 * Failure callback for the rating request; it shows a toast and closes the rate screen.
 */
public final class RateErrorListener implements c.b.c.p.a_2 {
    public final RateActivity activity;

    @Override // c.b.c.p.a_2
    public final void a(c.b.c.t tVar) {
        RateActivity activity = this.activity;
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public RateErrorListener(RateActivity rateActivity) {
        this.activity = rateActivity;
    }
}

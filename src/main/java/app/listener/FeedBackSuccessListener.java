package app.listener;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.FeedBackActivity;

/**
 * Success callback for the feedback request; confirms with a toast and closes the screen.
 */
public final class FeedBackSuccessListener implements c.b.c.p.b_2 {
    public final FeedBackActivity activity;

    @Override // c.b.c.p.b_2
    public final void a(Object obj) {
        FeedBackActivity activity = this.activity;
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public FeedBackSuccessListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }
}

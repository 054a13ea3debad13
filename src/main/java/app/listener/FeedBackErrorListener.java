package app.listener;

import android.widget.Toast;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.FeedBackActivity;

/**
 * Failure callback for the feedback request; shows a toast and closes the feedback screen.
 */
public final class FeedBackErrorListener implements c.b.c.p.a_2 {
    public final FeedBackActivity activity;

    @Override // c.b.c.p.a_2
    public final void a(c.b.c.t tVar) {
        FeedBackActivity activity = this.activity;
        Toast.makeText(activity.context, R.string.successful, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public FeedBackErrorListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }
}

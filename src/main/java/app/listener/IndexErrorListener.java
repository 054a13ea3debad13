package app.listener;

import app.ui.dialog.ErrorDialog;
import app.ui.dialog.ErrorTipDialog;

import com.evnetix.data.transmission.act.IndexActivity;

/**
 * Failure callback for the startup config request.
 */
public final class IndexErrorListener implements c.b.c.p.a_2 {
    public final IndexActivity activity;

    @Override // c.b.c.p.a_2
    public final void a(c.b.c.t error) {
        IndexActivity activity = this.activity;
        // The error may carry no response; a null one falls to the generic dialog.
        c.b.c.l response = error.c;
        // A 404 gets its own dialog, every other failure the generic one
        (response != null && response.a == 404 ? new ErrorTipDialog(activity) : new ErrorDialog(activity)).show();
    }

    public IndexErrorListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}

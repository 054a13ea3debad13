/*
 * Click handler that finishes whichever BaseActivity it was built with, whatever view was clicked.
 */
package app.listener;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final BaseActivity host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.host.finish();
    }

    public FinishClickListener(BaseActivity baseActivity) {
        this.host = baseActivity;
    }
}

package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The error tip's OK: closes the dialog and the screen behind it.
 */
public final class ErrorTipClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Context context;

    public ErrorTipClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ((Activity) context).finish();
    }
}

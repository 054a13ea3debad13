/*
 * Serves as the base for the app's dialogs: each uses the CustomLoading style, widens its window
 * to the screen width, and can put a separate LoadingDialog over itself while an ad loads.
 * Subclasses inflate their layout, call adjustWidth, then setContentView, because the override
 * passes the window attributes that adjustWidth fetched and widened. show does nothing unless the
 * context is an Activity that isn't finishing, and since LoadingDialog is a BaseDialog, the same
 * holds for it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.evnetix.data.transmission.R;

/**
 * Base dialog class providing common functionality
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    public Context context;
    /**
     * At most one is held at a time: showLoading dismisses the previous one before making a new
     * one.
     */
    public LoadingDialog loadingDialog;
    public View contentView;
    public DisplayMetrics displayMetrics;

    public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public BaseDialog(Context context) {
        super(context, R.style.CustomLoading);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Dismiss the loading dialog
     */
    public final void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjust dialog width to match screen
     */
    public void adjustWidth() {
        // Before adjustWidth this field holds a MATCH_PARENT/WRAP_CONTENT pair; afterwards it is
        // the window's own attributes object, whose width becomes the screen width in pixels.
        layoutParams = this.getWindow().getAttributes();
        Rect rect = new Rect();
        View view = this.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        layoutParams.width = displayMetrics.widthPixels;
    }

    /**
     * Show the loading dialog
     */
    public final void showLoading() {
        dismissLoading();
        try {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Default implementation - subclasses can override
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, layoutParams);
    }

    @Override
    public void show() {
        // Only show if context is valid and activity is not finishing
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            super.show();
        }
    }

}

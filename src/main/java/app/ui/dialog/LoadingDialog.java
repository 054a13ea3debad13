/*
 * Non-cancelable, full-width spinner dialog that BaseDialog.showLoading creates. The hint view
 * gets the loading string and is made visible only when that string is non-empty; otherwise the
 * layout's own visibility stays.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnetix.data.transmission.R;

/**
 * Loading dialog with optional hint text
 */
public class LoadingDialog extends BaseDialog {
    
    public LoadingDialog(Context context) {
        super(context);
        
        String hint = context.getString(R.string.loading);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        adjustWidth();
        setContentView(contentView);
        setCancelable(false);
        
        if (!TextUtils.isEmpty(hint)) {
            TextView tv = findViewById(R.id.hint);
            tv.setText(hint);
            tv.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the dialog_err layout at full width; ok_btn dismisses it, and since setCancelable is not
 * called, the back key can also close it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.evnetix.data.transmission.R;

/**
 * Error dialog showing error messages
 */
public class ErrorDialog extends BaseDialog {
    
    public ErrorDialog(Context context) {
        super(context);
        
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_err, null);
        adjustWidth();
        setContentView(contentView);
        
        findViewById(R.id.ok_btn).setOnClickListener(v -> dismiss());
    }
}

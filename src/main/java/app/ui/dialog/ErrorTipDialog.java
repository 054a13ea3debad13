/*
 * Shows the dialog_err_tip layout at full width as a non-cancelable dialog whose ok_btn is handled
 * by an ErrorTipClickListener built from this dialog and the context.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.evnetix.data.transmission.R;

/**
 * Error tip dialog with custom styling
 */
public class ErrorTipDialog extends BaseDialog {
    
    public ErrorTipDialog(Context context) {
        super(context);
        
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_err_tip, null);
        adjustWidth();
        setContentView(contentView);
        setCancelable(false);
        
        findViewById(R.id.ok_btn).setOnClickListener(new ErrorTipClickListener(this, context));
    }
}

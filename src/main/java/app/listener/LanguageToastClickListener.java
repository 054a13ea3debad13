/*
 * Click handler for the language screen that only shows a short toast saying English is the sole
 * supported language; it changes no language setting.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.evnetix.data.transmission.act.LanguageActivity;

public final class LanguageToastClickListener implements View.OnClickListener {
    public final LanguageActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Toast.makeText(this.activity, "Currently only supports English", Toast.LENGTH_SHORT).show();
    }

    public LanguageToastClickListener(LanguageActivity languageActivity) {
        this.activity = languageActivity;
    }
}

/*
 * Click handler that asks the choose-line screen to load its lines again; it keeps only a
 * reference to that activity and leaves all the work to loadLines.
 */
package app.listener;

import android.view.View;

import com.evnetix.data.transmission.act.ChooseLineActivity;

public final class ChooseLineFetchClickListener implements View.OnClickListener {
    public final ChooseLineActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.loadLines();
    }

    public ChooseLineFetchClickListener(ChooseLineActivity chooseLineActivity) {
        this.activity = chooseLineActivity;
    }
}

/*
 * Shows the same prompt as AddHourAdDialog, opened with a title and an optional interstitial, but
 * here got_it shows the ad and reports first, then adds the hour, and only then dismisses itself.
 * The report is chaping_2 with entry 1 of the parsed interstitial list and the value 2, sent only
 * when reportEnabled is 1. Any exception from the lookup or the call is printed and swallowed, so
 * the hour is still granted.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ad.AdShowDialog;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

import com.evnetix.data.transmission.R;

/**
 * Dialog for adding hours via advertisement
 */
public class AddHourDialog extends BaseDialog {
    public AdShowDialog ad;
    public TextView titleView;

    public AddHourDialog(Context context, AdShowDialog ad, String title) {
        super(context);
        this.ad = ad;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_hour_end, null, false);
        adjustWidth();
        setContentView(contentView);
        titleView = findViewById(R.id.add_time_title);
        titleView.setText(title);
        findViewById(R.id.got_it).setOnClickListener(this);
        // Back presses and outside touches don't close it, so leaving through got_it always grants
        // the hour.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.got_it) {
            if (ad != null) {
                ad.showAd();
                try {
                    VpnConfig config = ConfigStore.getConfig();
                    if (config.reportEnabled == 1) {
                        ApiClient.reportAdLog(context, "chaping_2", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 1), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The hour is added whether or not an ad was given. 3600 * 1000 = 3,600,000 ms
            // fits in int.
            VpnConfig config = ConfigStore.getConfig();
            config.expireTime += 3600 * 1000;
            ConfigStore.saveConfig(config);
            dismiss();
        }
    }
}

/*
 * Shows a non-cancelable prompt with a title from the caller. When its got_it button is pressed,
 * it closes itself, shows the given interstitial if there is one, and adds one hour (3,600,000 ms)
 * to the stored expiry time. CountdownEndDialog opens it with an already loaded ad and reports
 * chaping_5 with 1 at load time. This dialog sends the matching chaping_5 report with 2 after the
 * ad is shown, using entry 4 of the parsed interstitial list, the same number passed to loadAd(4).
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
 * Dialog that adds an hour of time when confirmed
 */
public class AddHourAdDialog extends BaseDialog {
    /**
     * May be null; then the hour is still added, but no ad is shown and no report is sent.
     */
    public AdShowDialog ad;
    public TextView titleView;

    public AddHourAdDialog(Context context, AdShowDialog ad, String title) {
        super(context);
        this.ad = ad;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_hour_end, null, false);
        adjustWidth();
        setContentView(contentView);
        titleView = findViewById(R.id.add_time_title);
        titleView.setText(title);
        findViewById(R.id.got_it).setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.got_it) {
            VpnConfig config;
            dismiss();
            if (ad != null) {
                ad.showAd();
                config = ConfigStore.getConfig();
                config.expireTime += 3600 * 1000;
                ConfigStore.saveConfig(config);

                try {
                    if (config.reportEnabled == 1) {
                        ApiClient.reportAdLog(context, "chaping_5", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 4), 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                config = ConfigStore.getConfig();
                config.expireTime += 3600 * 1000;
                ConfigStore.saveConfig(config);
            }
        }
    }
}

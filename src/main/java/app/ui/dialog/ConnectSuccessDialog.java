/*
 * Tells the user the connection succeeded. On got_it it closes itself, shows the optional
 * interstitial, and reports chaping_3 with entry 2 of the parsed interstitial list. 500 ms later
 * it opens HourTipDialog. That follow-up is posted on a Handler of the thread that handled the
 * click, and BaseDialog skips its show if the activity is finishing by then.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Handler;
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
 * Dialog shown when connection is successful
 */
public class ConnectSuccessDialog extends BaseDialog {
    public AdShowDialog ad;

    public ConnectSuccessDialog(Context context, AdShowDialog ad) {
        super(context);
        this.ad = ad;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_connect_successfully, null, false);
        adjustWidth();
        setContentView(contentView);
        setCancelable(false);
        findViewById(R.id.got_it).setOnClickListener(this);

        // The message is set inside a try block, so a missing safe_tip view or string leaves the
        // layout's own text instead of failing construction.
        try {
            String msg = context.getString(R.string.connected_successfully);
            TextView safeTip = findViewById(R.id.safe_tip);
            safeTip.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.got_it) {
            dismiss();
            VpnConfig config;
            if (ad != null) {
                ad.showAd();
            }

            // Unlike ConfirmClickListener, this report is sent even without an ad.
            config = ConfigStore.getConfig();
            try {
                if (config.reportEnabled == 1) {
                    ApiClient.reportAdLog(context, "chaping_3", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 2), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new HourTipDialog(context).show();
                }
            }, 500);
        }
    }
}

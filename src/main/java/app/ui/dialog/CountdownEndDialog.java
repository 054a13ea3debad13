/*
 * Shows the time left until the stored expiry as a ticking HH:MM:SS countdown and offers a
 * rewarded ad. got_it shows the rewarded ad if one was given, reports reward_2, and closes the
 * dialog. When showNext is set, it then tries to chain an interstitial: it shows a loading dialog,
 * loads slot 4 and, once loaded, opens AddHourAdDialog with that ad. ic_close only dismisses.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.ad.RewardAd;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

import com.evnetix.data.transmission.R;

/**
 * Dialog shown when countdown ends, offering time addition
 */
public class CountdownEndDialog extends BaseDialog {
    public RewardAd ad;
    public TextView timerView;
    /**
     * HourTipDialog sets this to adMode == 2 after a rewarded ad loads, and to true on its path
     * without an ad.
     */
    public boolean showNext;
    public final Handler handler = new Handler();

    /**
     * Each tick rereads the config, so time added while the dialog is open appears on the next
     * tick.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                VpnConfig config = ConfigStore.getConfig();
                long now = System.currentTimeMillis();
                long diff = config.expireTime - now;
                if (diff < 0) {
                    diff = 0;
                }
                // Example: 3,725,000 ms left gives 3725 s, hours 1, seconds 5, minutes (3720 %
                // 3600) / 60 = 2, shown as 01:02:05. Hours do not wrap at 24 and can take more
                // than two digits.
                long totalSeconds = diff / 1000;

                // Format hours, minutes, and seconds
                int hours = (int) (totalSeconds / 3600);
                int seconds = (int) (totalSeconds % 60);
                int minutes = (int) ((totalSeconds - seconds) % 3600) / 60;

                String hoursStr = hours < 10 ? "0" + hours : String.valueOf(hours);
                String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondsStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

                timerView.setText(hoursStr + ":" + minutesStr + ":" + secondsStr);

                // The task reposts itself once per second while the dialog is showing and time
                // remains; after dismiss, or at zero, ticking stops and the last text stays.
                if (isShowing() && totalSeconds > 0) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CountdownEndDialog(Context context, RewardAd ad, boolean showNext) {
        super(context);
        this.ad = ad;
        this.showNext = showNext;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_2_hour_end, null, false);
        adjustWidth();
        setContentView(contentView);
        findViewById(R.id.got_it).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
        timerView = findViewById(R.id.leave_time);
        setCancelable(false);
        // The first tick is queued rather than run here, so it runs after the code that built the
        // dialog finishes its current step, such as calling show() and saving added time.
        handler.post(countdownTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.got_it:
                if (ad != null) {
                    ad.showAd();
                    VpnConfig config = null;
                    try {
                        config = ConfigStore.getConfig();
                        if (config.reportEnabled == 1) {
                            // Sent with 2 after showAd; HourTipDialog sends the 1 report for the
                            // same entry 1 of the rewarded list when the ad loads.
                            ApiClient.reportAdLog(context, "reward_2", ValueUtils.itemAt(ValueUtils.parse(config.rewardedPubs), 1), 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();

                // The loading dialog closes when the load callback fires, or right away when
                // interstitialStatus4 isn't 1.
                if (showNext) {
                    showLoading();
                    final VpnConfig config = ConfigStore.getConfig();
                    // Slot 4 matches entry 4 of the interstitial list used in the report below and
                    // in AddHourAdDialog.
                    if (config.interstitialStatus4 == 1) {
                        AdShowDialog adShowDialog = new AdShowDialog((Activity) context, false, true, new AdCallback() {
                            @Override
                            public void onInterstitialLoaded(AdShowDialog d) {
                                // A null ad opens nothing, but the loading dialog is still
                                // dismissed.
                                if (d != null) {
                                    new AddHourAdDialog(context, d, context.getString(R.string.add_1_hour)).show();
                                    try {
                                        if (config.reportEnabled == 1) {
                                            ApiClient.reportAdLog(context, "chaping_5", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 4), 1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                dismissLoading();
                            }
                        });
                        adShowDialog.loadAd(4);
                    } else {
                        dismissLoading();
                    }
                }
                break;
            case R.id.ic_close:
                dismiss();
                break;
        }
    }
}

/*
 * Shows a ticking HH:MM:SS countdown to the stored expiry, using the same arithmetic and
 * once-per-second reposting as CountdownEndDialog, and has two buttons. ic_close dismisses and may
 * show an interstitial from slot 7, with no time added. got_it dismisses and adds one hour: at
 * once when interstitialStatus8 isn't 1, otherwise in the slot-8 load callback behind a loading
 * dialog. HourTipDialog opens it after its get_later interstitial.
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
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

import com.evnetix.data.transmission.R;

/**
 * Dialog showing the remaining time with add-time functionality
 */
public class RemindCountdownDialog extends BaseDialog {
    public TextView timerView;
    public final Handler handler = new Handler();
    /**
     * Example: 59,999 ms left gives 59 s, shown as 00:00:59. Below 1,000 ms, totalSeconds is 0,
     * 00:00:00 is shown and no further tick is posted.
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
                long totalSeconds = diff / 1000;

                // Format hours, minutes, and seconds
                int hours = (int) (totalSeconds / 3600);
                int seconds = (int) (totalSeconds % 60);
                int minutes = (int) ((totalSeconds - seconds) % 3600) / 60;

                String hoursStr = hours < 10 ? "0" + hours : String.valueOf(hours);
                String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                String secondsStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

                timerView.setText(hoursStr + ":" + minutesStr + ":" + secondsStr);

                // Ticking stops only at dismiss or zero, so while the dialog stays open it reads
                // the config every second until expiry.
                if (isShowing() && totalSeconds > 0) {
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public RemindCountdownDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_remind_add__hour, null, false);
        adjustWidth();
        setContentView(contentView);
        findViewById(R.id.got_it).setOnClickListener(this);
        findViewById(R.id.ic_close).setOnClickListener(this);
        timerView = findViewById(R.id.leave_time);
        setCancelable(false);
        // Queued so the first tick runs after show(); a tick that finds the dialog not showing
        // updates the text once and stops.
        handler.post(countdownTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                dismiss();
                final VpnConfig config = ConfigStore.getConfig();
                // Close loads an interstitial only when interstitialStatus7 is 1, and no time is
                // added on this path.
                if (config.interstitialStatus7 == 1) {
                    showLoading();
                    AdShowDialog adShowDialog = new AdShowDialog((Activity) context, false, true, new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(AdShowDialog d) {
                            // Closed on every load callback, whether or not an ad came back.
                            dismissLoading();
                            try {
                                if (config.reportEnabled == 1) {
                                    // Both chaping_8 reports use entry 7 of the interstitial list,
                                    // matching loadAd(7), with 1 on load and 2 after showAd.
                                    ApiClient.reportAdLog(context, "chaping_8", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 7), 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d != null) {
                                d.showAd();
                                try {
                                    if (config.reportEnabled == 1) {
                                        ApiClient.reportAdLog(context, "chaping_8", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 7), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    adShowDialog.loadAd(7);
                }
                break;
            case R.id.got_it:
                dismiss();
                final VpnConfig config2 = ConfigStore.getConfig();
                if (config2.interstitialStatus8 == 1) {
                    showLoading();
                    // Unlike the other AdShowDialog constructions in these dialogs, the second
                    // argument is true here.
                    AdShowDialog adShowDialog = new AdShowDialog((Activity) context, true, true, new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(AdShowDialog d) {
                            dismissLoading();
                            try {
                                // Reports read a fresh config instead of config2; chaping_9 uses
                                // entry 8 of the list, matching loadAd(8), with 1 on load and 2
                                // when d is non-null.
                                VpnConfig config = ConfigStore.getConfig();
                                if (config.reportEnabled == 1) {
                                    ApiClient.reportAdLog(context, "chaping_9", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 8), 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d != null) {
                                try {
                                    VpnConfig config = ConfigStore.getConfig();
                                    if (config.reportEnabled == 1) {
                                        ApiClient.reportAdLog(context, "chaping_9", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 8), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The hour is added on every load callback, including when d is null,
                            // and to a fresh read, so values saved while the ad loaded are kept.
                            VpnConfig config = ConfigStore.getConfig();
                            config.expireTime += 3600 * 1000;
                            ConfigStore.saveConfig(config);
                        }
                    });
                    adShowDialog.loadAd(8);
                } else {
                    // Without interstitialStatus8 the hour is granted at once.
                    config2.expireTime += 3600 * 1000;
                    ConfigStore.saveConfig(config2);
                }
                break;
        }
    }
}

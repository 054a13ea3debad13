/*
 * Offers two choices and is opened by ConnectSuccessDialog. get_later may show an interstitial
 * from slot 5 and then a RemindCountdownDialog. get_1_hour grants two hours, either after a
 * rewarded ad from slot 1 or at once when rewarded ads are off. It opens a CountdownEndDialog when
 * a rewarded ad loads or when no ad is needed. Both buttons first dismiss this dialog; any loading
 * dialog shown while an ad loads is closed in the load callback.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import app.ad.AdCallback;
import app.ad.AdShowDialog;
import app.ad.RewardAd;
import app.model.VpnConfig;
import app.network.ConfigStore;
import app.network.ApiClient;
import common.util.ValueUtils;

import com.evnetix.data.transmission.R;

/**
 * Dialog offering time addition options
 */
public class HourTipDialog extends BaseDialog {

    public HourTipDialog(Context context) {
        super(context);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_get_hour_tip, null, false);
        adjustWidth();
        setContentView(contentView);
        findViewById(R.id.get_later).setOnClickListener(this);
        findViewById(R.id.get_1_hour).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_later:
                dismiss();
                final VpnConfig config = ConfigStore.getConfig();
                // Both conditions must hold; otherwise get_later just closes the dialog, with no
                // ad and no follow-up.
                if (config.adMode == 2 && config.interstitialStatus5 == 1) {
                    showLoading();
                    AdShowDialog adShowDialog = new AdShowDialog((Activity) context, false, true, new AdCallback() {
                        @Override
                        public void onInterstitialLoaded(AdShowDialog d) {
                            // Closed on every load callback, including when no ad came back.
                            dismissLoading();
                            try {
                                if (config.reportEnabled == 1) {
                                    // The value 1 is sent here after loading and 2 below after
                                    // showAd; both use entry 5 of the parsed interstitial list,
                                    // matching loadAd(5).
                                    ApiClient.reportAdLog(context, "chaping_6", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 5), 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d != null) {
                                d.showAd();
                                try {
                                    if (config.reportEnabled == 1) {
                                        ApiClient.reportAdLog(context, "chaping_6", ValueUtils.itemAt(ValueUtils.parse(config.interstitialPubs), 5), 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The remind dialog follows 500 ms later, and only after an ad was
                                // shown with adMode2 at least 1.
                                if (config.adMode2 >= 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            new RemindCountdownDialog(context).show();
                                        }
                                    }, 500);
                                }
                            }
                        }
                    });
                    adShowDialog.loadAd(5);
                }
                break;
            case R.id.get_1_hour:
                dismiss();
                VpnConfig config2 = ConfigStore.getConfig();
                // Unless rewardedStatus1 is 1, the two hours are granted at once without an ad.
                if (config2.rewardedStatus1 == 1) {
                    showLoading();
                    (new RewardAd((Activity) context, false, true, new AdCallback() {
                        @Override
                        public void onRewarded(RewardAd d, boolean rewarded) {
                            try {
                                if (config2.reportEnabled == 1) {
                                    ApiClient.reportAdLog(context, "reward_2", ValueUtils.itemAt(ValueUtils.parse(config2.rewardedPubs), 1), 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            VpnConfig config = ConfigStore.getConfig();
                            config.expireTime += 2 * 3600 * 1000;
                            ConfigStore.saveConfig(config);
                        }

                        @Override
                        public void onRewardAdLoaded(RewardAd d) {
                            // Loading ends at the load callback, before the ad is shown from
                            // CountdownEndDialog's got_it.
                            dismissLoading();

                            try {
                                if (config2.reportEnabled == 1) {
                                    ApiClient.reportAdLog(context, "reward_2", ValueUtils.itemAt(ValueUtils.parse(config2.rewardedPubs), 1), 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (d != null) {
                                // With adMode 2, CountdownEndDialog chains the slot-4 interstitial
                                // after its own ad; any other mode stops there.
                                if (config2.adMode == 2) {
                                    new CountdownEndDialog(context, d, true).show();
                                }
                                else {
                                    new CountdownEndDialog(context, d, false).show();
                                }
                            }
                        }
                    })).loadAd(1);
                } else {
                    // The dialog is shown before the time is saved, but its first countdown tick
                    // is queued, so it already shows the added two hours.
                    new CountdownEndDialog(context, null, true).show();
                    config2.expireTime += 2 * 3600 * 1000;
                    ConfigStore.saveConfig(config2);
                }

                break;
        }
    }
}

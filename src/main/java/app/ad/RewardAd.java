package app.ad;

import android.app.Activity;

import app.network.ConfigStore;

/**
 * A rewarded ad: loads from the rewarded unit ids; closing it after it showed earns the reward.
 */
public class RewardAd extends AdShowDialog {

    public RewardAd(Activity activity, boolean showWhenLoaded, boolean cancelable, AdCallback callback) {
        super(activity, showWhenLoaded, cancelable, callback);
    }

    @Override
    public String unitIds() {
        return ConfigStore.getConfig().rewardedPubs;
    }

    @Override
    public void onLoaded(boolean loaded) {
        callback.onRewardAdLoaded(loaded ? this : null);
    }

    @Override
    public void onStop() {
        super.onStop();
        callback.onRewarded(this, true);
    }
}

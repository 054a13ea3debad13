package app.ad;

/**
 * What an ad load or show reports; each callback does nothing unless overridden.
 */
public abstract class AdCallback {

    public void onInterstitialLoaded(AdShowDialog ad) {
    }

    public void onRewardAdLoaded(RewardAd ad) {
    }

    public void onRewarded(RewardAd ad, boolean rewarded) {
    }
}

package app.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import app.network.ConfigStore;

import c.e.b.b.a.c_2;
import c.e.b.b.a.f;
import c.e.b.b.a.i;
import c.e.b.b.a.l;

import common.util.ValueUtils;

/**
 * An interstitial ad: loads the unit id at a slot of the configured list and shows it as a
 * dialog.
 */
public class AdShowDialog extends Dialog {
    public final boolean showWhenLoaded;
    public final AdCallback callback;
    public i adView;

    public AdShowDialog(Activity activity, boolean showWhenLoaded, boolean cancelable, AdCallback callback) {
        super(activity);
        this.showWhenLoaded = showWhenLoaded;
        this.callback = callback;
        setCancelable(cancelable);
    }

    /**
     * The JSON array of unit ids this kind of ad loads from.
     */
    public String unitIds() {
        return ConfigStore.getConfig().interstitialPubs;
    }

    public void onLoaded(boolean loaded) {
        callback.onInterstitialLoaded(loaded ? this : null);
    }

    /**
     * Calls back with this ad once loaded, or with null when the slot has no unit id or the load
     * fails.
     */
    public final void loadAd(int slot) {
        String unitId = ValueUtils.itemAt(ValueUtils.parse(unitIds()), slot);
        if (TextUtils.isEmpty(unitId)) {
            onLoaded(false);
            return;
        }
        adView = new i(getContext());
        adView.setAdUnitId(unitId);
        adView.setAdListener(new c_2() {
            @Override
            public void e() {
                if (showWhenLoaded) {
                    showAd();
                }
                onLoaded(true);
            }

            @Override
            public void c(l error) {
                onLoaded(false);
            }
        });
        adView.a(new f(new f.a_2()));
    }

    public final void showAd() {
        setContentView(adView);
        show();
    }
}

/*
 * Hosts a single ad child view inside a FrameLayout. requestAd checks the adLoaded flag and a
 * stored connection flag before it calls loadAd. loadAd picks an ad unit id from the stored
 * configuration by index, builds a fresh child and attaches a listener that sets adLoaded.
 * onDetachedFromWindow clears the flag and calls into the child's held client, so a later attach
 * can load again.
 */
package com.evnetix.data.transmission.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.network.ConfigStore;

import c.e.b.b.a.c_2;
import c.e.b.b.a.f;
import c.e.b.b.a.g;
import c.e.b.b.a.i;
import c.e.b.b.a.k;
import c.e.b.b.a.l;
import c.e.b.b.a.x.b.g1;
import c.e.b.b.g.a.er;
import c.e.b.b.g.a.xs;
import common.util.ValueUtils;

import java.util.List;

public class Banner extends FrameLayout {

    public Context context;
    public i adView;

    public boolean adLoaded;
    public f adRequest;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One request object is built per Banner and reused for every load.
        adRequest = new f(new f.a_2());
        this.context = context;
    }

    public final void loadAd(int adIndex) {
        // Any earlier child is dropped first, so each load leaves at most one child. This also
        // runs when no id is found, which leaves the layout empty.
        this.removeAllViews();
        try {
            final List<String> adUnitIds = ValueUtils.parse(ConfigStore.getConfig().bannerPubs);
            // adIndex selects an entry of the parsed bannerPubs list, and an empty result ends the
            // load before any child is added.
            final String adUnitId = ValueUtils.itemAt(adUnitIds, adIndex);
            if(TextUtils.isEmpty(adUnitId))
                return;

            adView = new i(getContext());
            adView.setAdSize(g.h);
            adView.setAdUnitId(adUnitId);

            adView.setAdListener(new c_2() {
                @Override
                public void e() {
                    // Only this callback sets the flag and only detach clears it, so requestAd
                    // skips further loads once one has succeeded.
                    adLoaded = true;
                }

                @Override
                public void c(l i) {
                }
            });
            adView.a(adRequest);
            this.addView(adView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void requestAd(int adIndex)
    {
        if (adLoaded)
            return; // if there is a loaded ad already don't reload new

        // Loading needs the "is_connected" flag in the "Connection" preferences. It defaults to
        // false, so nothing loads until it has been written true.
        SharedPreferences preferences = context.getSharedPreferences("Connection", Context.MODE_PRIVATE);
        if(!preferences.getBoolean("is_connected", false))
            return;

        try {
            loadAd(adIndex);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reset before the release so a re-attached Banner can load again.
        adLoaded = false;
        try{
            k baseAdView = this.adView;
            if(baseAdView != null) {
                // Release the ad view's remote resources
                xs adManager = baseAdView.c_4;
                try {
                    er adClient = adManager.i;
                    if (adClient != null)
                        adClient.h();
                } catch (RemoteException e1) {
                    g1.l("#007 Could not call remote method.", e1);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

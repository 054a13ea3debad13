/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.e.b.b.g.a.er;
import c.e.b.b.g.a.xs;

/** The base ad view: a(request) "loads" its unit id, shows a placeholder, then calls back. */
public class k extends FrameLayout {
    public final xs c_4 = new xs();
    public String adUnitId;
    public g adSize;
    public c_2 adListener;

    public k(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }

    public void a(f request) {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad · " + adUnitId);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x55, 0x55, 0xAA));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight(adSize == null ? 150 : adSize.height * 3);
        addView(placeholder);
        c_4.i = new er(this);
        // Like a network load, the callback comes later on the main thread.
        if (adListener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(adListener::e);
        }
    }
}

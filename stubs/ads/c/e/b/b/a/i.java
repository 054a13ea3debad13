/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

import android.content.Context;

/** The ad view. */
public final class i extends k {
    public i(Context context) {
        super(context);
    }
}

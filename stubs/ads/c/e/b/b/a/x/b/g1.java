/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a.x.b;

import android.util.Log;

/** The SDK's logger. */
public final class g1 {
    public static void l(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}

/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.g.a;

import android.os.RemoteException;
import android.view.ViewGroup;

/** The loaded ad's client; h() destroys the ad, clearing its view. */
public final class er {
    public final ViewGroup view;

    public er(ViewGroup view) {
        this.view = view;
    }

    public void h() throws RemoteException {
        view.removeAllViews();
    }
}

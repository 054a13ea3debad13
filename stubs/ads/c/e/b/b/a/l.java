/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

/** A load error. */
public final class l {
    public final String message;

    public l(String message) {
        this.message = message;
    }
}

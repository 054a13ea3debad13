/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.g.a;

/** The view's ad manager; i is the client of the loaded ad, null before a load. */
public final class xs {
    public er i;
}

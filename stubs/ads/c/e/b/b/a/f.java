/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

/** An ad request, made from its builder a_2. */
public final class f {
    public f(a_2 builder) {
    }

    public static final class a_2 {
    }
}

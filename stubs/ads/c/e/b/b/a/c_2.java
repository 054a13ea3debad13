/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

/** The ad listener: e() once loaded, c(error) when the load failed. */
public abstract class c_2 {
    public void e() {
    }

    public void c(l error) {
    }
}

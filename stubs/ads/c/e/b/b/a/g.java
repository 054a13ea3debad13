/*
 * Stand-in for the ad network SDK (not served here), under the names Banner calls. It does not
 * reach any ad network: a load shows a plain placeholder naming the unit id and calls back loaded.
 */
package c.e.b.b.a;

/** An ad size; h is the standard banner, 320x50 dp. */
public final class g {
    public static final g h = new g(320, 50);
    public final int width;
    public final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

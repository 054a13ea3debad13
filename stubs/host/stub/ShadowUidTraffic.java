/*
 * Stand-in for the phone's per-uid traffic counters under Robolectric (the host's part), which
 * Robolectric's own TrafficStats shadow does not count: a test sets the bytes this uid sent and
 * received.
 */
package stub;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTrafficStats;

@Implements(TrafficStats.class)
public class ShadowUidTraffic extends ShadowTrafficStats {
    public static long txBytes;
    public static long rxBytes;

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return txBytes;
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return rxBytes;
    }

    @Resetter
    public static void reset() {
        txBytes = 0;
        rxBytes = 0;
    }
}

/*
 * Formats a time left and a traffic count for display, and copies a chosen line into the stored
 * config.
 */
package app.common.util.tools;

import app.model.ServerNode;
import app.model.VpnConfig;
import app.network.ConfigStore;

import java.util.Locale;

public final class Utils {

    /**
     * Milliseconds as hh:mm:ss; a time already past shows 00:00:00.
     */
    public static String formatDuration(long ms) {
        // A negative input is clamped to zero first. For example, 3725000 ms is 3725 s and prints
        // 01:02:05.
        long totalSeconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String units = "KMGT";
        double value = bytes;
        int unit = -1;
        // Each pass divides by 1024 and moves one letter along KMGT, stopping at T. For example,
        // 1536 divides once and prints 1.5 KB; 1048576 divides twice and prints 1.0 MB.
        while (value >= 1024 && unit < units.length() - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %sB", value, units.charAt(unit));
    }

    /**
     * Stores the node's line fields as the line to connect to.
     */
    public static void connectNode(ServerNode node, boolean refresh, boolean notifyUser) {
        // Only the six line fields change; the rest of the loaded config is saved back as it was.
        // refresh and notifyUser are not read here.
        VpnConfig config = ConfigStore.getConfig();
        config.countryCode = node.countryCode;
        config.serverAddress = node.serverAddress;
        config.serverGroup = node.serverGroup;
        config.host = node.host;
        config.port = node.port;
        config.lineId = node.lineId;
        ConfigStore.saveConfig(config);
    }
}

package app;

/**
 * The JSON keys of VpnConfig's first 27 fields, in its field order; ServerNode uses the same keys
 * for the line fields it shares with it.
 */
public final class ConfigKeys {
    public static final String[] keys = {
            "countryCode", "serverAddress", "serverGroup", "remark", "port", "expireTime",
            "maxConnections", "pingInterval", "trafficUsed", "trafficLimit", "downloadBytes",
            "uploadBytes", "lastUpdate", "retryCount", "timeoutSeconds", "maxRetry", "startTime",
            "endTime", "mode", "title", "logoUrl", "iconUrl", "linkUrl", "userId", "adCount",
            "adInterval", "lineId"
    };
}

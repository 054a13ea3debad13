package app.model;

import app.ConfigKeys;

import org.json.JSONObject;

/**
 * Serialized by toJson and restored by fromJson. Both methods must use the same key for each
 * field, or that field is silently lost on a round trip.
 */
public final class VpnConfig extends JsonModel<VpnConfig> {
    public String countryCode;
    public String serverAddress;
    public String serverGroup;
    public String remark;
    public int port;
    public long expireTime;
    public int maxConnections;
    public int pingInterval;
    public long trafficUsed;
    public long trafficLimit;
    public long downloadBytes;
    public long uploadBytes;
    public long lastUpdate;
    public int retryCount;
    public int timeoutSeconds;
    public int maxRetry;
    public long startTime;
    public long endTime;
    public int mode;
    public String title;
    public String logoUrl;
    public String iconUrl;
    public String linkUrl;
    public String userId;
    public int adCount;
    public int adInterval;
    public int lineId;

    public int cyclePoint1;
    public int cyclePoint2;
    public int cyclePoint3;
    public int cyclePoint4;
    public int cyclePoint5;
    public int cyclePoint6;
    public int cyclePoint7;
    public int cyclePoint8;
    public int cyclePoint9;
    public int cyclePoint10;

    public int bannerSlot1;
    public int bannerSlot2;
    public int bannerSlot3;

    public int ratio1;
    public int ratio2;
    public int ratio3;

    @Override
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            // ConfigKeys.keys needs at least 27 entries. A shorter array throws here, and toJson
            // returns null instead of a partial object.
            String[] keys = ConfigKeys.keys;
            object.put(keys[0], countryCode);
            object.put(keys[1], serverAddress);
            object.put(keys[2], serverGroup);
            object.put(keys[3], remark);
            object.put(keys[4], port);
            object.put(keys[5], expireTime);
            object.put(keys[6], maxConnections);
            object.put(keys[7], pingInterval);
            object.put(keys[8], trafficUsed);
            object.put(keys[9], trafficLimit);
            object.put(keys[10], downloadBytes);
            object.put(keys[11], uploadBytes);
            object.put(keys[12], lastUpdate);
            object.put(keys[13], retryCount);
            object.put(keys[14], timeoutSeconds);
            object.put(keys[15], maxRetry);
            object.put(keys[16], startTime);
            object.put(keys[17], endTime);
            object.put(keys[18], mode);
            object.put(keys[19], title);
            object.put(keys[20], logoUrl);
            object.put(keys[21], iconUrl);
            object.put(keys[22], linkUrl);
            object.put(keys[23], userId);
            object.put(keys[24], adCount);
            object.put(keys[25], adInterval);
            object.put(keys[26], lineId);

            // These literal keys are shared with fromJson. Renaming them on one side only makes
            // those fields read back as 0.
            object.put("cy_1", cyclePoint1);
            object.put("cy_2", cyclePoint2);
            object.put("cy_3", cyclePoint3);
            object.put("cy_4", cyclePoint4);
            object.put("cy_5", cyclePoint5);
            object.put("cy_6", cyclePoint6);
            object.put("cy_7", cyclePoint7);
            object.put("cy_8", cyclePoint8);
            object.put("cy_9", cyclePoint9);
            object.put("cy_10", cyclePoint10);

            object.put("banner_1", bannerSlot1);
            object.put("banner_2", bannerSlot2);
            object.put("banner_3", bannerSlot3);

            object.put("r_1", ratio1);
            object.put("r_2", ratio2);
            object.put("r_3", ratio3);

            return object;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Fills this instance in place and returns it. Missing keys give "" for strings and 0 for
     * numbers, never null. On any error it returns null, and fields assigned before the error keep
     * their new values.
     */
    public VpnConfig fromJson(String json) {
        try {
            // An invalid or null json string throws here, before any field is assigned, and null
            // is returned.
            JSONObject object = new JSONObject(json);
            String[] keys = ConfigKeys.keys;
            countryCode = object.optString(keys[0]);
            // Read order does not matter, because each field is read independently of the others.
            lineId = object.optInt(keys[26]);
            serverAddress = object.optString(keys[1]);
            serverGroup = object.optString(keys[2]);
            remark = object.optString(keys[3]);
            port = object.optInt(keys[4]);
            expireTime = object.optLong(keys[5]);
            maxConnections = object.optInt(keys[6]);
            pingInterval = object.optInt(keys[7]);
            trafficUsed = object.optLong(keys[8]);
            trafficLimit = object.optLong(keys[9]);
            downloadBytes = object.optLong(keys[10]);
            uploadBytes = object.optLong(keys[11]);
            lastUpdate = object.optLong(keys[12]);
            retryCount = object.optInt(keys[13]);
            timeoutSeconds = object.optInt(keys[14]);
            maxRetry = object.optInt(keys[15]);
            startTime = object.optLong(keys[16]);
            endTime = object.optLong(keys[17]);
            mode = object.optInt(keys[18]);
            title = object.optString(keys[19]);
            logoUrl = object.optString(keys[20]);
            iconUrl = object.optString(keys[21]);
            linkUrl = object.optString(keys[22]);
            userId = object.optString(keys[23]);
            adCount = object.optInt(keys[24]);
            adInterval = object.optInt(keys[25]);

            cyclePoint1 = object.optInt("cy_1");
            cyclePoint2 = object.optInt("cy_2");
            cyclePoint3 = object.optInt("cy_3");
            cyclePoint4 = object.optInt("cy_4");
            cyclePoint5 = object.optInt("cy_5");
            cyclePoint6 = object.optInt("cy_6");
            cyclePoint7 = object.optInt("cy_7");
            cyclePoint8 = object.optInt("cy_8");
            cyclePoint9 = object.optInt("cy_9");
            cyclePoint10 = object.optInt("cy_10");

            bannerSlot1 = object.optInt("banner_1");
            bannerSlot2 = object.optInt("banner_2");
            bannerSlot3 = object.optInt("banner_3");

            ratio1 = object.optInt("r_1");
            ratio2 = object.optInt("r_2");
            ratio3 = object.optInt("r_3");

            return this;
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }
}

/*
 * Holds one VPN session's settings as public fields and converts them to and from a flat JSON
 * object. The first twenty-seven fields are keyed by position in the shared ConfigKeys.keys array,
 * so index k must name the same field in both toJson and fromJson. The ad-slot values use literal
 * keys instead. The two methods mirror each other, so a config written by toJson reads back
 * through fromJson with the same values, except that null strings come back as empty strings.
 */
package app.model;

import app.ConfigKeys;

import org.json.JSONObject;

public final class VpnConfig extends JsonModel<VpnConfig> {
    /**
     * Only the first two characters are used when connecting, and ApiClient.connectLine falls back
     * to "US" when the code is shorter than that.
     */
    public String countryCode;
    public String serverAddress;
    public String serverGroup;
    public String host;
    public int port;
    public long expireTime;
    public int maxConnections;
    public int proxySelf;
    public long connectTime;
    public long duration;
    public long incentiveGapTime;
    public long uploadBytes;
    public long gapTime;
    public int retryCount;
    public int timeoutSeconds;
    public int maxRetry;
    public long sessionUploadBytes;
    public long sessionDownloadBytes;
    public int adMode;
    public String allowedPackages;
    public String bannerPubs;
    public String interstitialPubs;
    public String rewardedPubs;
    public String userId;
    public int adMode2;
    public int reportEnabled;
    /**
     * Zero means no line has been chosen, and ApiClient.connectLine then shows an error dialog
     * instead of posting a connect request.
     */
    public int lineId;

    /**
     * Each of these ten values is stored under a key one higher than its suffix:
     * interstitialStatus0 goes under "cy_1" and interstitialStatus9 under "cy_10".
     */
    public int interstitialStatus0;
    public int interstitialStatus1;
    public int interstitialStatus2;
    public int interstitialStatus3;
    public int interstitialStatus4;
    public int interstitialStatus5;
    public int interstitialStatus6;
    public int interstitialStatus7;
    public int interstitialStatus8;
    public int interstitialStatus9;

    public int bannerSlot1;
    public int bannerSlot2;
    public int bannerSlot3;

    /**
     * The same offset applies here, so rewardedStatus0 is stored as "r_1". The banner slots keep
     * their own numbers, so bannerSlot1 is stored as "banner_1".
     */
    public int rewardedStatus0;
    public int rewardedStatus1;
    public int rewardedStatus2;

    @Override
    public JSONObject toJson() {
        // Any exception, for example ConfigKeys.keys holding fewer than 27 entries, is printed and
        // makes the result null, so callers must handle a null object.
        try {
            JSONObject object = new JSONObject();
            String[] keys = ConfigKeys.keys;
            // JSONObject.put with a null value removes the key rather than storing JSON null, so
            // an unset string field such as countryCode is simply absent from the output.
            object.put(keys[0], countryCode);
            object.put(keys[1], serverAddress);
            object.put(keys[2], serverGroup);
            object.put(keys[3], host);
            // Primitive fields are always written, so a freshly created config carries explicit
            // zeros for every numeric key.
            object.put(keys[4], port);
            object.put(keys[5], expireTime);
            object.put(keys[6], maxConnections);
            object.put(keys[7], proxySelf);
            object.put(keys[8], connectTime);
            object.put(keys[9], duration);
            object.put(keys[10], incentiveGapTime);
            object.put(keys[11], uploadBytes);
            object.put(keys[12], gapTime);
            object.put(keys[13], retryCount);
            object.put(keys[14], timeoutSeconds);
            object.put(keys[15], maxRetry);
            object.put(keys[16], sessionUploadBytes);
            object.put(keys[17], sessionDownloadBytes);
            object.put(keys[18], adMode);
            object.put(keys[19], allowedPackages);
            object.put(keys[20], bannerPubs);
            object.put(keys[21], interstitialPubs);
            object.put(keys[22], rewardedPubs);
            object.put(keys[23], userId);
            object.put(keys[24], adMode2);
            object.put(keys[25], reportEnabled);
            object.put(keys[26], lineId);

            object.put("cy_1", interstitialStatus0);
            object.put("cy_2", interstitialStatus1);
            object.put("cy_3", interstitialStatus2);
            object.put("cy_4", interstitialStatus3);
            object.put("cy_5", interstitialStatus4);
            object.put("cy_6", interstitialStatus5);
            object.put("cy_7", interstitialStatus6);
            object.put("cy_8", interstitialStatus7);
            object.put("cy_9", interstitialStatus8);
            object.put("cy_10", interstitialStatus9);

            object.put("banner_1", bannerSlot1);
            object.put("banner_2", bannerSlot2);
            object.put("banner_3", bannerSlot3);

            object.put("r_1", rewardedStatus0);
            object.put("r_2", rewardedStatus1);
            object.put("r_3", rewardedStatus2);

            return object;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Fills this instance in place and returns it, so the usual call is new
     * VpnConfig().fromJson(s). Missing keys take the opt defaults, which are "" for strings and 0
     * for numbers. A key holding "abc" where a number is expected also reads as 0.
     */
    public VpnConfig fromJson(String json) {
        try {
            // Malformed or null input throws here, and the catch then returns null. Fields are
            // assigned one by one, so an exception part way through leaves the earlier fields
            // already overwritten on this instance.
            JSONObject object = new JSONObject(json);
            String[] keys = ConfigKeys.keys;
            countryCode = object.optString(keys[0]);
            // This read order differs from toJson, but that does not matter because each
            // assignment is independent of the others.
            lineId = object.optInt(keys[26]);
            serverAddress = object.optString(keys[1]);
            serverGroup = object.optString(keys[2]);
            host = object.optString(keys[3]);
            port = object.optInt(keys[4]);
            expireTime = object.optLong(keys[5]);
            maxConnections = object.optInt(keys[6]);
            proxySelf = object.optInt(keys[7]);
            connectTime = object.optLong(keys[8]);
            duration = object.optLong(keys[9]);
            incentiveGapTime = object.optLong(keys[10]);
            uploadBytes = object.optLong(keys[11]);
            gapTime = object.optLong(keys[12]);
            retryCount = object.optInt(keys[13]);
            timeoutSeconds = object.optInt(keys[14]);
            maxRetry = object.optInt(keys[15]);
            sessionUploadBytes = object.optLong(keys[16]);
            sessionDownloadBytes = object.optLong(keys[17]);
            adMode = object.optInt(keys[18]);
            allowedPackages = object.optString(keys[19]);
            bannerPubs = object.optString(keys[20]);
            interstitialPubs = object.optString(keys[21]);
            rewardedPubs = object.optString(keys[22]);
            userId = object.optString(keys[23]);
            adMode2 = object.optInt(keys[24]);
            reportEnabled = object.optInt(keys[25]);

            interstitialStatus0 = object.optInt("cy_1");
            interstitialStatus1 = object.optInt("cy_2");
            interstitialStatus2 = object.optInt("cy_3");
            interstitialStatus3 = object.optInt("cy_4");
            interstitialStatus4 = object.optInt("cy_5");
            interstitialStatus5 = object.optInt("cy_6");
            interstitialStatus6 = object.optInt("cy_7");
            interstitialStatus7 = object.optInt("cy_8");
            interstitialStatus8 = object.optInt("cy_9");
            interstitialStatus9 = object.optInt("cy_10");

            bannerSlot1 = object.optInt("banner_1");
            bannerSlot2 = object.optInt("banner_2");
            bannerSlot3 = object.optInt("banner_3");

            rewardedStatus0 = object.optInt("r_1");
            rewardedStatus1 = object.optInt("r_2");
            rewardedStatus2 = object.optInt("r_3");

            return this;
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Reached only after an exception. ConfigStore.getConfig treats this null as having no
        // usable config and writes a fresh one.
        return null;
    }
}

/*
 * Handles the startup config response by parsing the server JSON into the stored VpnConfig:
 * durations, timing gaps, flags, and the status and pub values of each ad slot. Parsing and
 * navigation sit in separate try blocks, so a config that fails to parse partway is still saved
 * when the top-level status is 200. On any other status an error tip dialog is shown. The launch
 * screen moves on to the main screen only while it is not paused.
 */
package app.listener;

import android.content.Intent;

import app.model.VpnConfig;
import app.network.ConfigStore;
import app.ui.dialog.ErrorTipDialog;

import com.evnetix.data.transmission.act.IndexActivity;
import com.evnetix.data.transmission.act.MainActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IndexConfigResponseListener implements Response.Listener<String> {
    public final IndexActivity activity;

    @Override // Response.Listener
    public final void onResponse(String response) {
        // Starts from the stored config, so any field the parse below does not reach keeps its
        // saved value.
        VpnConfig config = ConfigStore.getConfig();
        int code = 0;
        String result;
        try {
            JSONObject object = new JSONObject(response);
            code = object.optInt("code");
            result = object.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
            // With an unreadable body, result becomes null and code stays 0, so the parse at the
            // start of the next block throws and the whole config step is skipped.
            result = null;
        }
        try {
            // A missing code field reads as 0 through optInt, and 0 counts as success here.
            if (code == 0) {
                JSONObject object = new JSONObject(result);
                // These two keys default to 1 when absent; the other numeric fields fall back to
                // 0.
                int durationDefault = object.optInt("duration_default", 1);
                int proxySelf = object.optInt("proxy_self", 1);
                int adMode = object.optInt("ad_mode");
                int adMode2 = object.optInt("ad_mode2");
                long gapTime = object.optLong("gap_time");
                long incentiveGapTime = object.optLong("incentive_gap_time");
                int isLogs = object.optInt("isLogs");
                config.proxySelf = proxySelf;
                config.adMode = adMode;
                config.adMode2 = adMode2;
                // duration_default is given in minutes
                config.duration = durationDefault * 60 * 1000L;
                config.reportEnabled = isLogs;
                config.gapTime = gapTime;
                config.incentiveGapTime = incentiveGapTime;
                JSONObject admob = object.optJSONObject("admob");
                // Without an admob or ads object, the thrown exception jumps to the catch below;
                // the fields already assigned stay changed and the ad fields keep their loaded
                // values.
                if (admob == null) {
                    throw new JSONException("not have admob");
                }
                JSONObject ads = admob.optJSONObject("ads");
                if (ads == null) {
                    throw new JSONException("not have ads");
                }
                // Exactly three banner entries are read by position. A missing entry makes
                // optJSONObject return null, and the call on it throws, which ends the parse with
                // only the earlier slots updated.
                JSONArray banners = ads.getJSONArray("Banner");
                config.bannerSlot1 = banners.optJSONObject(0).optInt("status");
                config.bannerSlot2 = banners.optJSONObject(1).optInt("status");
                config.bannerSlot3 = banners.optJSONObject(2).optInt("status");
                // The three pub strings are kept as one JSON array string, in slot order.
                JSONArray bannerPubs = new JSONArray();
                bannerPubs.put(banners.optJSONObject(0).getString("pub"));
                bannerPubs.put(banners.optJSONObject(1).getString("pub"));
                bannerPubs.put(banners.optJSONObject(2).getString("pub"));
                config.bannerPubs = bannerPubs.toString();
                // Ten interstitial entries, positions 0 to 9, map one to one onto
                // interstitialStatus0 to interstitialStatus9.
                JSONArray interstitials = ads.getJSONArray("Interstitial");
                config.interstitialStatus0 = interstitials.optJSONObject(0).optInt("status");
                config.interstitialStatus1 = interstitials.optJSONObject(1).optInt("status");
                config.interstitialStatus2 = interstitials.optJSONObject(2).optInt("status");
                config.interstitialStatus3 = interstitials.optJSONObject(3).optInt("status");
                config.interstitialStatus4 = interstitials.optJSONObject(4).optInt("status");
                config.interstitialStatus5 = interstitials.optJSONObject(5).optInt("status");
                config.interstitialStatus6 = interstitials.optJSONObject(6).optInt("status");
                config.interstitialStatus7 = interstitials.optJSONObject(7).optInt("status");
                config.interstitialStatus8 = interstitials.optJSONObject(8).optInt("status");
                config.interstitialStatus9 = interstitials.optJSONObject(9).optInt("status");
                // The ten pub strings go into a JSON array string in the same order, so index n
                // pairs with interstitialStatusN.
                JSONArray interstitialPubs = new JSONArray();
                interstitialPubs.put(interstitials.optJSONObject(0).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(1).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(2).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(3).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(4).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(5).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(6).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(7).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(8).getString("pub"));
                interstitialPubs.put(interstitials.optJSONObject(9).getString("pub"));
                config.interstitialPubs = interstitialPubs.toString();
                // The three rewarded entries use the same status and pub layout as the banners.
                JSONArray rewardeds = ads.getJSONArray("Rewarded");
                config.rewardedStatus0 = rewardeds.optJSONObject(0).optInt("status");
                config.rewardedStatus1 = rewardeds.optJSONObject(1).optInt("status");
                config.rewardedStatus2 = rewardeds.optJSONObject(2).optInt("status");
                JSONArray rewardedPubs = new JSONArray();
                rewardedPubs.put(rewardeds.optJSONObject(0).getString("pub"));
                rewardedPubs.put(rewardeds.optJSONObject(1).getString("pub"));
                rewardedPubs.put(rewardeds.optJSONObject(2).getString("pub"));
                config.rewardedPubs = rewardedPubs.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The body is parsed again here for the top-level status, whether or not the config
            // parse succeeded.
            if (new JSONObject(response).getInt("status") == 200) {
                ConfigStore.saveConfig(config);
                // While paused, the config is still saved but the screen stays where it is.
                if (!activity.paused) {
                    activity.startActivity(new Intent(activity.context, MainActivity.class));
                    activity.finish();
                }
            } else {
                new ErrorTipDialog(activity).show();
            }
        } catch (JSONException e) {
            // A body without an integer status ends up here, so neither navigation nor the dialog
            // happens.
            e.printStackTrace();
        }
    }

    public IndexConfigResponseListener(IndexActivity indexActivity) {
        this.activity = indexActivity;
    }
}

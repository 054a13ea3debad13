/*
 * Sends two kinds of request to the backend through CommonUtils.postJson: an ad log entry tagged
 * with the stored user id, and a connect request for the currently chosen line. Both read their
 * inputs from ConfigStore.getConfig, which creates and stores a config if none exists yet. They
 * hand results to listener objects rather than returning them.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.listener.ConnectListener;
import app.model.VpnConfig;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ErrorDialog;

import com.evnetix.data.transmission.R;
import com.evnetix.data.transmission.act.MainActivity;

import common.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * The body is built before posting, so a JSONException from put reaches the caller and nothing
     * is sent. Responses and errors go to shared singleton listeners.
     */
    public static void reportAdLog(Context context, String adName, String adId, int action) throws JSONException {
        String userId = ConfigStore.getConfig().userId;
        JSONObject body = new JSONObject();
        body.put("act", "adlogs");
        body.put("userid", userId);
        body.put("action", action);
        body.put("name", adName);
        body.put("adid", adId);
        CommonUtils.postJson(context, "https://server.example/api.php",
                body, ReportResponseListener.INSTANCE, ReportErrorListener.INSTANCE);
    }

    /**
     * Any exception is printed, and the call then returns without posting or notifying the
     * connector. This includes the case where no line is chosen and the connector is not a
     * MainActivity.ConnectHandler.
     */
    public static void connectLine(Context context, ConnectListener connector) {
        try {
            JSONObject body = new JSONObject();
            VpnConfig config = ConfigStore.getConfig();
            String countryCode = null;
            // Codes of two characters or more are cut to their first two: "DE-1" and "DE" give
            // "DE". A missing or shorter code falls back to "US".
            if (!TextUtils.isEmpty(config.countryCode) && config.countryCode.length() >= 2) {
                countryCode = config.countryCode.substring(0, 2);
            }
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "US";
            }
            // Reads the config a second time. The line id travels in the URL query, while the
            // posted body stays an empty JSON object.
            int lineId = ConfigStore.getConfig().lineId;
            // No line chosen yet: tell the user instead of connecting
            if (lineId == 0) {
                ((MainActivity.ConnectHandler) connector).activity.cancelConnecting();
                BaseDialog dialog = new ErrorDialog(((MainActivity.ConnectHandler) connector).activity.context);
                String message = ((MainActivity.ConnectHandler) connector).activity.getString(R.string.line_not_select);
                TextView connectionTip = dialog.contentView.findViewById(R.id.connection_tip);
                connectionTip.setText(message);
                dialog.show();
                return;
            }
            String url = String.format("https://server.example/api?act=connect&id=%s", lineId);
            CommonUtils.postJson(context, url,
                    body, new ConnectResponseListener(countryCode, connector),
                    new ConnectErrorListener(connector));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}

package common.util;

import android.content.Context;
import android.util.Base64;

import app.network.PostRequest;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class CommonUtils {

    public static RequestQueue queue;
    public static Context queueContext;

    /**
     * Posts the object's fields as form params on the app's one request queue. When the system
     * property api.base is set (e.g. http://127.0.0.1:8080), it replaces the url's origin.
     */
    public static void postJson(Context context, String url, JSONObject body,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String base = System.getProperty("api.base");
        if (base != null) {
            url = base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        Map<String, String> params = new HashMap<>();
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, String.valueOf(body.opt(key)));
        }
        requestQueue(context).add(new PostRequest(url, params, null, listener, errorListener));
    }

    public static synchronized RequestQueue requestQueue(Context context) {
        Context app = context.getApplicationContext();
        // A new application (a restart) gets a new queue.
        if (queue == null || queueContext != app) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(app);
            queueContext = app;
        }
        return queue;
    }

    /**
     * Base64 without line breaks (flag 2, NO_WRAP), as ConfigStore decodes it.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}

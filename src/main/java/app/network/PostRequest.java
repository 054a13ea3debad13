/*
 * Volley POST request that carries a form parameter map and extra headers, both supplied by the
 * caller.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class PostRequest extends StringRequest {
    public Map<String, String> params;
    public Map<String, String> headers;

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Copies the headers into a new map on each call, so Volley gets an empty map rather than
        // null when no headers were given.
        Map<String, String> headers = new HashMap<>();
        if (this.headers != null) {
            headers.putAll(this.headers);
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the map as given, null included.
        return this.params;
    }
}

package app.network;

import c.b.c.p;

import java.util.HashMap;
import java.util.Map;

public final class PostRequest extends c.b.c.w.i {
    public Map<String, String> params;
    public Map<String, String> headers;

    public PostRequest(String url, Map<String, String> params, Map<String, String> headers,
                       p.b_2<String> listener, p.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap<>();
        if (this.headers != null) {
            headers.putAll(this.headers);
        }
        return headers;
    }

    @Override
    public Map<String, String> k() {
        return this.params;
    }
}

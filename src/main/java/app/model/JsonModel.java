package app.model;

import org.json.JSONObject;

/**
 * A model kept as JSON: toString gives the JSON text that fromJson reads back.
 */
public abstract class JsonModel<T> {

    public abstract JSONObject toJson();

    public abstract T fromJson(String json);

    @Override
    public String toString() {
        return toJson().toString();
    }
}

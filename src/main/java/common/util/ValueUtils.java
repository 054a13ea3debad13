package common.util;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

/**
 * Reads the stored JSON array strings (ad unit ids, package names).
 */
public final class ValueUtils {

    /**
     * A JSON array string as a list of strings; empty when unreadable.
     */
    public static List<String> parse(String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception error) {
            list.clear();
        }
        return list;
    }

    /**
     * The item at index, or "" past the end.
     */
    public static String itemAt(List<String> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : "";
    }
}

package unnamed;

import android.text.Html;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single fields out of the text records the server sends: JSON objects and tab-separated
 * "key=value" entries.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The string at key in a JSON object text; empty when the text or the key is missing. */
    public static String getString(String json, String key) {
        try {
            // Text that does not parse as a JSON object gives an empty string, not an exception.
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The HTML-unescaped value of the field named key in a tab-separated "key=value" entry, or
     * an empty string when the entry has no such field.
     */
    public static String getField(String entry, String key) {
        for (String field : entry.split("\t")) {
            int equals = field.indexOf('=');
            // A field with no '=' or with nothing before it never matches; the first matching
            // field wins.
            if (equals > 0 && field.substring(0, equals).equals(key)) {
                // Only the first '=' splits, so "a=b=c" gives value "b=c"; entities are decoded,
                // "&amp;" becoming "&".
                return Html.fromHtml(field.substring(equals + 1)).toString();
            }
        }
        return "";
    }
}

/*
 * Reads a string from a JSONObject, giving an empty string when the key is absent, JSON null, or
 * getString throws.
 */
package app.json;

import org.json.JSONObject;

public class JsonUtils {

    public static String getStringOrEmpty(JSONObject jObj, String key) {
        String value = "";
        if (!jObj.isNull(key)) {
            try {
                value = jObj.getString(key);
            } catch (Exception e) {
            }
        }
        return value;
    }
}

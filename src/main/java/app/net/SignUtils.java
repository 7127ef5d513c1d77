/*
 * Builds the plain string a request signature is computed over. Every parameter except aigcinfo is
 * sorted by key and joined as key=value pairs with '&', and the key string is appended directly
 * after the last pair.
 */
package app.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUtils {

    public static String signParams(Map<String, Object> params) {
        return signParamsWithKey(params, "YOUR_SIGN_KEY");
    }

    public static String signParamsWithKey(Map<String, Object> params, String key) {
        List<Map.Entry<String, Object>> sorted = sortedParams(params);
        return buildQueryString(sorted, key);
    }

    /**
     * Keys are compared with String.compareTo, so order follows UTF-16 code units (uppercase
     * before lowercase), and a null key throws NullPointerException. Entries come from one map, so
     * keys never repeat.
     */
    private static ArrayList<Map.Entry<String, Object>> sortedParams(Map<String, Object> source) {
        List<Map.Entry<String, Object>> filtered = new ArrayList<>();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (!"aigcinfo".equals(entry.getKey())) {
                filtered.add(entry);
            }
        }

        ArrayList<Map.Entry<String, Object>> result = new ArrayList<>(filtered);
        Collections.sort(result, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        return new ArrayList<>(result);
    }

    /**
     * Example: a=1, b=2 with key K builds "&a=1&b=2K", and stripping the first '&' gives
     * "a=1&b=2K". Values go in through their toString with no encoding, a null value as the text
     * null.
     */
    public static String buildQueryString(List<Map.Entry<String, Object>> sortedParams, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams) {
            sb.append("&")
                    .append(entry.getKey())
                    .append("=")
                    .append(entry.getValue());
        }
        sb.append(key);
        String signString = sb.toString();
        return signString.startsWith("&") ? signString.replaceFirst("&", "") : signString;
    }
}

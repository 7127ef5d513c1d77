/*
 * Encodes a string's bytes as Base64 text, using UTF-8 when no charset name is given.
 */
package app.base64;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import app.util.Logger;

public class Base64Utils {
    private static final String UTF8_NAME = StandardCharsets.UTF_8.displayName();

    public static String encodeBase64(String content) {
        return encodeBase64WithCharset(content, UTF8_NAME);
    }

    public static String encodeBase64WithCharset(String content, String charsetName) {
        // A null or empty charset name falls back to UTF-8.
        String charset = TextUtils.isEmpty(charsetName) ? UTF8_NAME : charsetName;
        try {
            // Base64.DEFAULT output wraps lines every 76 characters and ends with a newline. An
            // unknown charset name is logged and gives an empty string, and null content throws.
            return Base64.encodeToString(content.getBytes(charset), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            Logger.error("", "base64Encode " + e.getMessage());
            return "";
        }
    }
}

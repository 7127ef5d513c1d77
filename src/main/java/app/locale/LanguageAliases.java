/*
 * Maps alias language tags to a preferred tag, for example cht to zh-HK; unmatched tags pass
 * through unchanged, and null or empty input becomes an empty string.
 */
package app.locale;

import android.text.TextUtils;

import app.language.TranslationMap;

public class LanguageAliases {

    private static final TranslationMap<String, String> ALIASES = new TranslationMap<String, String>() {{
        put("cht", "zh-HK");
        put("fil", "tl");
    }};

    public static String normalizeLanguageTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        String longTag = ALIASES.get(tag);
        return longTag != null ? longTag : tag;
    }
}

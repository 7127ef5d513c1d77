/*
 * Describes a locale by code, display name, country and variant. The code is normalized through
 * LanguageAliases, and equality and hashing look only at that code.
 */
package app.locale;

import java.util.Objects;

import app.language.Language;

public class LocaleInfo {

    public static LocaleInfo ENGLISH = new LocaleInfo(Language.EN);

    public String code;
    public String displayName;
    public String country;
    public String variant;

    public LocaleInfo(String code) {
        this(code, "", "", "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocaleInfo that = (LocaleInfo) o;
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }

    public LocaleInfo(Language lang) {
        this(lang.getCode(), lang.getDisplayName(), lang.getCountry(), lang.getVariant());
    }

    public LocaleInfo(String code, String displayName, String country, String variant) {
        // Aliases resolve here, so new LocaleInfo("cht") equals one whose code is "zh-HK"; a null
        // or empty code becomes "", so the constructors never leave code null.
        this.code = LanguageAliases.normalizeLanguageTag(code);
        this.displayName = displayName;
        this.country = country;
        this.variant = variant;
    }
}

/*
 * Immutable description of a font by family, full name, style and size, all fixed in the
 * constructor; only the three strings have getters.
 */
package app.model2;

public class FontInfo {
    private final String family;
    private final String fullName;
    private final String style;
    private final float size;

    public FontInfo(String family, String fullName, String style, float size) {
        this.family = family;
        this.fullName = fullName;
        this.style = style;
        this.size = size;
    }

    public String getFamily() {
        return family;
    }

    public String getStyle() {
        return style;
    }

    public String getFullName() {
        return fullName;
    }
}

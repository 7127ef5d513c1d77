/*
 * Labelled size. Note that the constructor takes width before height.
 */
package app.model2;

public class SizeInfo {
    private final String label;
    public final float height;
    public final float width;

    public SizeInfo(String label, float width, float height) {
        this.label = label;
        this.height = height;
        this.width = width;
    }
}

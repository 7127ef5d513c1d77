package app.path;

/**
 * Linear interpolation between two values at a progress (0: a, 1: b).
 */
public final class InterpolationUtils {
    private InterpolationUtils() {
    }

    public static float lerp(float a, float b, float progress) {
        return a + progress * (b - a);
    }

    public static int lerpInt(int a, int b, float progress) {
        return (int) (a + progress * (b - a));
    }
}

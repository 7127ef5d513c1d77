package shape;

import android.animation.ArgbEvaluator;

/**
 * Stops of a shape's fill: a position (0..1) and a colour per stop. ShapeKeyframeAnimator
 * interpolates one into a buffer of the same size.
 */
public class ShapeData {
    private static final ArgbEvaluator COLORS = new ArgbEvaluator();
    private final float[] positions;
    private final int[] colors;

    public ShapeData(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int[] getColors() {
        return colors;
    }

    public int getSize() {
        return colors.length;
    }

    /**
     * Sets this to the stops between start and end at progress (0: start, 1: end); both must have
     * this one's size.
     */
    public void interpolateBetween(ShapeData start, ShapeData end, float progress) {
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between shapes with different sizes ("
                    + start.colors.length + " vs " + end.colors.length + ")");
        }
        for (int i = 0; i < start.colors.length; i++) {
            positions[i] = start.positions[i] + (end.positions[i] - start.positions[i]) * progress;
            colors[i] = (Integer) COLORS.evaluate(progress, start.colors[i], end.colors[i]);
        }
    }
}

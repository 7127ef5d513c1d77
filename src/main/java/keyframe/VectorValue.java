/*
 * A mutable float pair whose set call overwrites both components in place, so one instance can be
 * reused and every holder of it sees the change.
 */
package keyframe;

/**
 * A two-component value (x, y) that a VectorKeyframeAnimator interpolates.
 */
public class VectorValue {
    private float x;
    private float y;

    public VectorValue() {
        this(1f, 1f);
    }

    public VectorValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // Float concatenation gives, for example, (2, 3) as "2.0x3.0".
        return x + "x" + y;
    }
}

package keyframe;

import android.view.animation.Interpolator;

/**
 * One keyframe of an animation: the value at its start and end, the part of the animation's
 * progress (0..1) it covers, and the easing between them (null: linear).
 */
public class Keyframe2<T> {
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;
    private final float startProgress;
    private final float endProgress;

    public Keyframe2(T startValue, T endValue, Interpolator interpolator, float startProgress, float endProgress) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    /** A keyframe that holds one value over the whole animation. */
    public Keyframe2(T value) {
        this(value, value, null, 0f, 1f);
    }

    public float getStartProgress() {
        return startProgress;
    }

    public float getEndProgress() {
        return endProgress;
    }

    public boolean containsProgress(float progress) {
        return progress >= startProgress && progress < endProgress;
    }

    public int getStartIntValue() {
        return (Integer) startValue;
    }

    public int getEndIntValue() {
        return (Integer) endValue;
    }
}

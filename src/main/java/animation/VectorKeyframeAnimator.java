/*
 * Animates two-component vectors: each call blends the x values and the y values of a keyframe's
 * start and end VectorValue with the same progress, and writes the result into one reused
 * VectorValue. A keyframe missing either endpoint raises IllegalStateException.
 */
package animation;

import app.path.InterpolationUtils;

import keyframe.Keyframe2;
import keyframe.VectorValue;

import java.util.List;

/**
 * 值区间动画
 */
public class VectorKeyframeAnimator extends BaseAnimation {
    private final VectorValue vectorValue = new VectorValue();

    public VectorKeyframeAnimator(List list) {
        super(list);
    }

    @Override
    public Object getValue(Keyframe2 keyframe, float f) {
        return interpolate(keyframe, f);
    }

    public VectorValue interpolate(Keyframe2<VectorValue> keyframe, float u) {
        Object o = keyframe.startValue;
        if (o != null && keyframe.endValue != null) {
            VectorValue vectorValue = (VectorValue) o;
            VectorValue vectorValue2 = (VectorValue) keyframe.endValue;
            this.vectorValue.set(InterpolationUtils.lerp(vectorValue.getX(), vectorValue2.getX(), u), InterpolationUtils.lerp(vectorValue.getY(), vectorValue2.getY(), u));
            // The shared field is returned, so a caller's reference changes on the next
            // interpolate call.
            return this.vectorValue;
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }

}

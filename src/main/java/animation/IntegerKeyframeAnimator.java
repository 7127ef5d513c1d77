/*
 * Produces integer values for a keyframe animation: the base class supplies the current keyframe
 * and its eased progress, and interpolateValue blends the keyframe's start and end integers
 * through InterpolationUtils.lerpInt. Both getValue and getIntValue go through interpolateValue.
 */
package animation;

import app.path.InterpolationUtils;

import keyframe.Keyframe2;

import java.util.List;

/**
 * 根据数据区间范围进行动画变化
 */
public class IntegerKeyframeAnimator extends BaseAnimation {
    public IntegerKeyframeAnimator(List t) {
        super(t);
    }

    @Override
    Object getValue(Keyframe2 keyframe, float f) {
        return getKeyframeValue(keyframe, f);
    }

    public int getIntValue() {
        return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    int interpolateValue(Keyframe2<Integer> keyframe, float u) {
        // A keyframe missing either endpoint throws here instead of returning a partial value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return InterpolationUtils.lerpInt(keyframe.getStartIntValue(), keyframe.getEndIntValue(), u);
    }

    Integer getKeyframeValue(Keyframe2<Integer> keyframe, float u) {
        return interpolateValue(keyframe, u);
    }

}

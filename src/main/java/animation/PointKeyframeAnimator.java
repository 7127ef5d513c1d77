/*
 * Combines two float animators into one point. setProgress pushes the same progress to the x and y
 * animators, copies their current values into one shared PointF and notifies listeners. Reads
 * ignore keyframes and return that PointF, so it holds the values from the last setProgress call
 * and is changed in place.
 */
package animation;

import android.graphics.PointF;

import keyframe.Keyframe2;

import java.util.Collections;

public class PointKeyframeAnimator extends Animator2<PointF, PointF> {
    private final PointF point = new PointF();
    private final Animator2<Float, Float> xAnimation;
    private final Animator2<Float, Float> yAnimation;

    public PointKeyframeAnimator(Animator2<Float, Float> xAnimation, Animator2<Float, Float> yAnimation) {
        // An empty keyframe list is passed because the values come from the x and y animators, not
        // from keyframes of this class.
        super(Collections.<Keyframe2<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Seeds the point at construction, so getCurrentValue returns the start coordinates before
        // any outside progress update. This must run after both fields are assigned, because
        // setProgress reads them.
        setProgress(getStartProgress());
    }

    @Override
    PointF getValue(Keyframe2<PointF> keyframe, float keyframeProgress) {
        return interpolatePoint(keyframe, keyframeProgress);
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getCurrentValue().floatValue(), yAnimation.getCurrentValue().floatValue());
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getCurrentValue() {
        return getPoint();
    }

    public PointF getPoint() {
        return interpolatePoint((Keyframe2<PointF>) null, 0.0f);
    }

    /**
     * The keyframe and progress are ignored; the point from the last setProgress call is returned.
     */
    PointF interpolatePoint(Keyframe2<PointF> keyframe2, float keyframeProgress) {
        return this.point;
    }
}

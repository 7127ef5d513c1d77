/*
 * Animates shape data by blending each keyframe's start and end ShapeData into one preallocated
 * ShapeData, sized from the first keyframe's start value. Every call returns that same instance,
 * so a result is overwritten by the next call.
 */
package animation;

import shape.ShapeData;

import keyframe.Keyframe2;

import java.util.List;

/**
 * 根据容器进行区间动画
 */
public class ShapeKeyframeAnimator extends BaseAnimation {

    private final ShapeData shapeValue;

    public ShapeKeyframeAnimator(List list) {
        super(list);
        int c;
        // The first keyframe sets the buffer size. An empty list makes get(0) throw, and a null
        // start value gives a size of 0.
        Object o = ((Keyframe2) list.get(0)).startValue;
        if (o == null) {
            c = 0;
        } else {
            c = ((ShapeData) o).getSize();
        }
        shapeValue = new ShapeData(new float[c], new int[c]);
    }

    @Override
    Object getValue(Keyframe2 keyframe, float f) {
        return interpolate(keyframe, f);
    }

    ShapeData interpolate(Keyframe2<ShapeData> keyframe, float u) {
        shapeValue.interpolateBetween(keyframe.startValue, keyframe.endValue, u);
        return shapeValue;
    }

}

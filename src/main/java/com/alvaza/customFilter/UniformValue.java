/*
 * Holds one shader uniform value, either an Integer or a float array, with an optional timeline
 * span and interpolation type. Typed getters check the stored object's runtime type and return
 * null or 0 on a mismatch, so a caller must know which kind it set. The 4x4 matrix form is stored
 * as its float array and rebuilt on read.
 */
package com.alvaza.customFilter;

import android.renderscript.Matrix4f;

import com.alvaza.internal.editor.modal.VisualM.InterpolationType;

/**
 *  用于设置shader 的 uniform 传参， 支持整型，整型数组（最大16）， 支持 Mat4 矩阵 （4x4）
 *
 */
public final class UniformValue {
    /**
     * Holds an Integer or a float[]; the setters replace the value, which can change its kind.
     */
    private Object value;
    private InterpolationType interpolation = InterpolationType.LINER;
    private int timelineFrom;
    private int timelineTo;

    public UniformValue(float[] value) {
        this.value = value;
    }

    public float[] getFloatArrayValue() {
        if (value instanceof float[]) {
            return (float[]) value;
        }
        return null;
    }

    public int getIntegerValue() {
        if (value instanceof Integer) {
            // Unboxes the stored Integer; a float array yields 0 rather than an exception.
            return (int) value;
        }
        return 0;
    }

    public InterpolationType getInterpolation() {
        return interpolation == null ? InterpolationType.LINER : interpolation;
    }

    public Matrix4f getMat4Value() {
        // Only a 16-element array converts; a 9-element array returns null even though it is a
        // float array.
        if (value instanceof float[] && ((float[]) value).length == 16) {
            return new Matrix4f((float[]) value);
        }
        return null;
    }

    public int getTimelineFrom() {
        return timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }

    public Object getValue() {
        return value;
    }

    public UniformValue setInterpolation(InterpolationType interpolation) {
        this.interpolation = interpolation;
        return this;
    }

    public UniformValue setTimeline(int from, int to) {
        this.timelineFrom = from;
        this.timelineTo = to;
        return this;
    }

    public UniformValue setValue(int value) {
        this.value = value;
        return this;
    }

    public UniformValue setValue(float[] value) {
        this.value = value;
        return this;
    }

    public UniformValue setValue(Matrix4f matrix4f) {
        // Stores the matrix's array, so getFloatArrayValue and getMat4Value both see it
        // afterwards.
        this.value = matrix4f.getArray();
        return this;
    }

    public UniformValue(int value) {
        this.value = value;
    }

    public UniformValue(int ds, int dur) {
    }

    public UniformValue(int ds, int dur, int value) {
        this(ds, dur, InterpolationType.LINER, value);
    }

    public UniformValue(int ds, int dur, InterpolationType interpolation, int value) {
        // ds goes to timelineFrom and dur to timelineTo as passed, without any conversion.
        this.timelineFrom = ds;
        this.timelineTo = dur;
        this.interpolation = interpolation;
        this.value = value;
    }


    public UniformValue(int ds, int dur, float[] value) {
        this(ds, dur, InterpolationType.LINER, value);
    }

    public UniformValue(int ds, int dur, InterpolationType interpolation, float[] value) {
        this.timelineFrom = ds;
        this.timelineTo = dur;
        this.interpolation = interpolation;
        this.value = value;
    }
}

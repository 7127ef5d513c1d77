package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Effect with optional start, end, inner and outer rects and clip points. All are stored relative
 * to the frame and only turned into pixels in resize.
 */
public class AnimationEffects extends VisualM {
    public static final Parcelable.Creator<AnimationEffects> CREATOR = new Parcelable.Creator<AnimationEffects>() {

        @Override
        public AnimationEffects createFromParcel(Parcel in) {
            AnimationEffects result = new AnimationEffects();
            result.readFromParcel(in);
            return result;
        }

        @Override
        public AnimationEffects[] newArray(int size) {
            return new AnimationEffects[size];
        }
    };

    /**
     * Relative rects, scaled to the current size in resize; null means unset.
     */
    private RectF startRect, endRect, innerRect, outerRect;
    /**
     * Each point's rect is relative, like the rects above, and is written to the native side only
     * during resize.
     */
    private List<VideoObject.ClipPoint> clipPoints = new ArrayList<>();
    private VisualM mask;

    /**
     * Cleared by resize when a known non-zero size changes, and set again through checkValid.
     */
    private boolean valid; /* whether rects is valid */

    public AnimationEffects() {
        init(true, false);
    }

    /**
     * @param start This effect start abs time(ms).
     * @param end   This effect end abs time(ms).
     */
    public AnimationEffects(int start, int end) {
        this(0, start, end);
    }

    /**
     * @param effect This effect type.
     * @param start  This effect start abs time(ms).
     * @param end    This effect end abs time(ms).
     */
    public AnimationEffects(int effect, int start, int end) {
        this(effect, 0, start, end);
    }

    /**
     * @param effect   This effect type.
     * @param colorRgb The effect color.
     * @param start    This effect start abs time(ms).
     * @param end      This effect end abs time(ms).
     */
    public AnimationEffects(int effect, int colorRgb, int start, int end) {
        // Width, height and crop start at zero, so the real pixel size arrives later through
        // resize.
        this();
        setTimelineRange(start, end);
        setWidth(0);
        setHeight(0);
        setCrop(0, 0);
        setEffect(effect, colorRgb);
    }

    /**
     * @param effect animation
     * @param params This param
     */
    public AnimationEffects(int effect, VisualM.EffectParams params) {
        this(effect, params, 0, 0);
    }

    /**
     * @param effect animation
     * @param params This param
     */
    public AnimationEffects(int effect, VisualM.EffectParams params, int beginTime, int end) {
        this();
        setTimelineRange(beginTime, end);
        setWidth(0);
        setHeight(0);
        setCrop(0, 0);
        setEffectParams(effect, params);
    }

    public AnimationEffects(int effect, AnimationType2 type, int start, int end) {
        this(effect, type, start, end, null, null);
    }

    public AnimationEffects(int effect, AnimationType2 type, int start, int end, RectF startRect,
                     RectF endRect) {
        this();
        setDuration(effect);
        setAnimationType(type);
        setStartAndEndRect(startRect, endRect);
        setTimelineRange(start, end);
        setCrop(0, 0);
    }

    public AnimationEffects(AnimationType2 effect, int start, int end) {
        this(0, effect, start, end, null, null);
    }

    /**
     * Clip data is kept as two parallel arrays: slot 0 holds the pixel rect and slot 1 holds the
     * point's index.
     */
    private void writeClipPoint(Rect rect, int index) {
        native_setArrayData(0, -1, toNativeRect(rect));
        native_setArrayData(1, -1, index);
    }


    /**
     * Empties both clip arrays so that each resize writes the clip list from scratch instead of
     * adding to the old entries.
     */
    private boolean checkClipData() {
        long ret = 0;
        ret |= native_removeArrayData(0);
        ret |= native_removeArrayData(1);

        return ret >= 0;
    }

    @Override
    public M copy() {
        // clone() goes through here, so cloning this type always throws as well.
        throw new UnsupportedOperationException("Not support!");
    }

    @Override
    protected int getType() {
        return 7;
    }

    @Override
    protected int writeParams(int index, EffectParams params, BinaryWriter writer,
                              boolean disabled) {
        // The caller gets the original index back, even when a clamped value was written. For
        // example, -1 writes 0 and returns -1.
        int begin = index;
        // When disabled, no index is written at all, only the params.
        if (!disabled) {
            index = Math.max(index, 0);
            writer.write(index);
        }
        // A null params still writes a default block, so the layout stays the same.
        if (null == params)
            params = new EffectParams();
        params.writeTo(writer);
        writeParamsData(index, params, writer);
        return begin;
    }

    /**
     * @param effect This effect type.
     * @param color  The effect color.
     */
    public void setEffect(int effect, int color) {
        setEffectParams(effect, new EffectParams(color));
    }

    @Override
    public void resize(int width, int height, EnhanceVideoEditor ev) {
        synchronized (this) {
            // Only a change away from a non-zero size counts. The first resize from 0x0 keeps the
            // current validity.
            if (width != getWidth() && getWidth() != 0
                    || height != getHeight() && getHeight() != 0)
                valid = false;
            setWidth(width);
            setHeight(height);
            if (null != startRect) {
                // Relative to pixels: (0.25, 0.5, 0.75, 1.0) at 1280x720 gives (320, 360, 960,
                // 720).
                Rect startR = new Rect(Math.round(startRect.left * width), Math.round(startRect.top * height),
                        Math.round(startRect.right * width), Math.round(startRect.bottom * height));
                // A rect that rounds to empty falls back to the full frame instead of being sent
                // as zero-sized.
                if (startR.isEmpty())
                    startR.set(0, 0, width, height);
                native_setData(14, toNativeRect(startR));
            } else
                native_setData(14, 0);
            if (null != endRect) {
                Rect endR = new Rect(Math.round(endRect.left * width), Math.round(endRect.top * height), Math.round(endRect.right * width),
                        Math.round(endRect.bottom * height));
                if (endR.isEmpty())
                    endR.set(0, 0, width, height);
                native_setData(15, toNativeRect(endR));
            } else
                native_setData(15, 0);

            if (null != innerRect) {
                Rect innerR = new Rect(Math.round(innerRect.left * width), Math.round(innerRect.top * height),
                        Math.round(innerRect.right * width), Math.round(innerRect.bottom * height));
                if (innerR.isEmpty())
                    innerR.set(0, 0, width, height);
                native_setData(16, toNativeRect(innerR));
            } else
                native_setData(16, 0);
            if (null != outerRect) {
                Rect outerR = new Rect(Math.round(outerRect.left * width), Math.round(outerRect.top * height),
                        Math.round(outerRect.right * width), Math.round(outerRect.bottom * height));
                if (outerR.isEmpty())
                    outerR.set(0, 0, width, height);

                native_setData(17, toNativeRect(outerR));
            } else
                native_setData(17, 0);

            /*
              deal clip points.
             */
            checkClipData();
            for (int i = 0; i < clipPoints.size(); i++) {
                Rect rect = new Rect();
                RectF rectF = clipPoints.get(i).rect;
                rect.set(Math.round(rectF.left * width),
                        Math.round(rectF.top * height),
                        Math.round(rectF.right * width),
                        Math.round(rectF.bottom * height));
                writeClipPoint(rect, clipPoints.get(i).index);
            }
            // checkValid runs only after all the rects and clip points above hold the new size.
            if (!valid)
                valid = checkValid(ev);
        }
    }

    /**
     * Add a clip point, given as a relative rect, scaled to the size in resize.
     *
     * @param rect  relative rect
     * @param index the clip point index
     */
    public void addClipPoint(RectF rect, int index) {
        // The point takes effect on the next resize.
        clipPoints.add(new VideoObject.ClipPoint(rect, index));
    }

    /**
     * Set start and end position Rect, it works if effect support.
     */
    @Override
    public void setStartAndEndRect(RectF startRect, RectF endRect) {
        this.startRect = startRect == null ? null : new RectF(startRect);
        this.endRect = endRect == null ? null : new RectF(endRect);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // The read order must mirror writeToParcel: super, valid, four flagged rects, then the
        // clip array.
        valid = in.readByte() == 1;
        if (in.readByte() == 1)
            startRect = in.readParcelable(getClass().getClassLoader());
        if (in.readByte() == 1)
            endRect = in.readParcelable(getClass().getClassLoader());

        if (in.readByte() == 1)
            innerRect = in.readParcelable(getClass().getClassLoader());
        if (in.readByte() == 1)
            outerRect = in.readParcelable(getClass().getClassLoader());

        Parcelable[] cliPoints = in.readParcelableArray(getClass().getClassLoader());
        clipPoints = new ArrayList<>();
        for (int i = 0; cliPoints != null && i < cliPoints.length; i++)
            clipPoints.add((VideoObject.ClipPoint) cliPoints[i]);
    }

    @Override
    public void setAnimationType(AnimationType2 type) {
        setAnimationType(type, InterpolationType.LINER);
    }

    @Override
    public void setAnimationType(AnimationType2 type, InterpolationType in) {
        // The animation type ordinal goes in bits 0-15 and the interpolation ordinal in bits 32-47
        // of the same value.
        long value = 0x000000000FFFF & type.ordinal();
        value |= ((long) in.ordinal() << 32) & 0x0000FFFF00000000L;
        native_setData(13, value);
    }

    /**
     * Set mask.
     *
     * @param mask the mask, or null to clear it
     */
    public void setMask(VisualM mask) {
        this.mask = mask;
        // Setting a mask makes it inactive (flag bit 2 cleared) until setActive(true). Passing
        // null only detaches it.
        native_setArrayData(2, 1, mask == null ? 0 : mask.m_lNativeHandle);
        if (null != this.mask)
            setActive(false);
    }

    protected boolean checkValid(EnhanceVideoEditor ev) {
        return true;
    }

    /**
     * Set mask image active
     *
     * @param active the active mask
     */
    public void setActive(boolean active) {
        if (active)
            setFlagBit(2L);
        else
            clearFlagBit(2L);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }


    @Override
    public int getDuration() {
        int duration = super.getDuration();
        // A duration of 0 falls back to the timeline span, end minus start.
        return duration == 0 ? getEndTime() - getStartTime() : duration;
    }

    @Override
    public AnimationType2 getAnimationType() {
        // Reads back only the low 16 bits written by setAnimationType, so the interpolation is
        // dropped.
        return AnimationType2.valueOf((int) native_getInteger(13) & 0x0000FFFF);
    }

    public AnimationEffects setInnerOuterRect(RectF inner, RectF outer) {
        this.innerRect = new RectF(inner);
        this.outerRect = new RectF(outer);
        return this;
    }

    @Override
    public void reset() {
        mask = null;
        // The native mask slot is cleared before super.reset runs.
        native_setArrayData(2, 1, 0);
        super.reset();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeByte((byte) ((startRect != null) ? 1 : 0));
        if (startRect != null)
            dest.writeParcelable(startRect, flags);
        dest.writeByte((byte) ((endRect != null) ? 1 : 0));
        if (endRect != null)
            dest.writeParcelable(endRect, flags);

        dest.writeByte((byte) ((innerRect != null) ? 1 : 0));
        if (innerRect != null)
            dest.writeParcelable(innerRect, flags);
        dest.writeByte((byte) ((outerRect != null) ? 1 : 0));
        if (outerRect != null)
            dest.writeParcelable(outerRect, flags);

        VideoObject.ClipPoint[] points = new VideoObject.ClipPoint[clipPoints.size()];
        clipPoints.toArray(points);
        dest.writeParcelableArray(points, flags);
    }
}

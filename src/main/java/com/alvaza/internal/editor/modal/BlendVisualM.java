package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.BlendParameters;

public class BlendVisualM extends VisualM {
    public static final Parcelable.Creator<BlendVisualM> CREATOR = new Parcelable.Creator<BlendVisualM>() {
        @Override
        public BlendVisualM createFromParcel(Parcel source) {
            BlendVisualM blender = new BlendVisualM();
            blender.readFromParcel(source);
            return blender;
        }

        @Override
        public BlendVisualM[] newArray(int size) {
            return new BlendVisualM[size];
        }
    };
    /**
     * The main picture placeholder
     */
    private ImageObject mainPicture;
    /**
     * The mix group
     */
    private MGroup mixGroup;

    private BlendVisualM() {
    }

    public BlendVisualM(int type, int mode) {
        setBytes(type, (byte[]) null);
        setMode(mode);
        setSecondary(0);
    }

    /**
     * Only a top-level group is accepted. Its timeline is reset to 0-0 and its SEO children are
     * made non-standalone.
     */
    public BlendVisualM(int mode, MGroup group) {
        if (group == null)
            throw new NullPointerException("Blend mix group  is null");
        if (group.getParent() != null)
            throw new IllegalArgumentException("Blend mix group can`t be child group.");
        setDuration(0);
        setWidth(0);
        setHeight(0);
        setMode(mode);
        setSecondary(0);
        setPath((String) null);
        (mainPicture = new ImageObject()).setPath("Main_Picture");
        mixGroup = group;
        group.setTimelineRange(0, 0);
        for (int i = 0; i < group.getChildCount(); i++) {
            VisualM child = group.getChild(i);
            if (child instanceof SEO)
                ((SEO) child).setStandalone(false);
        }
        M picture = mainPicture;
        // Array slot 2 holds the main picture at index 1 and the mix group at index 2. reset
        // clears both.
        native_setArrayData(2, 1, picture == null ? 0L : picture.m_lNativeHandle);
        M m = mixGroup;
        native_setArrayData(2, 2, m != null ? m.m_lNativeHandle : 0L);
    }

    public BlendVisualM(BlendVisualM blend) {
        super(blend);
        mainPicture = blend.mainPicture;
        mixGroup = blend.mixGroup;
    }

    public BlendVisualM(String soleMedia, int duration, int width, int height) {
        this(soleMedia, duration, width, height, 2, null);
    }


    public BlendVisualM(String soleMedia, int duration, int width, int height, int mode) {
        this(soleMedia, duration, width, height, mode, null);
    }


    public BlendVisualM(String soleMedia, int duration, int width, int height, int mode,
                 String soleBackground) {
        setDuration(duration);
        setWidth(width);
        setHeight(height);
        // setMode must run before setSecondary, because setSecondary only acts in mode 4.
        setMode(mode);
        setSecondary(0);
        setPath(soleMedia);

        // A placeholder main picture is created when no media path is given.
        if (soleMedia == null) {
            mainPicture = new ImageObject();
            mainPicture.setPath("Main_Picture");
        }
        // Modes 4 and 5 need a background source. Without one, the main media is reused and
        // secondary becomes 1, which only sticks in mode 4.
        if (mode == 4 || mode == 5) {
            if (soleBackground != null)
                setSource(1, 0, soleBackground);
            else if (soleMedia != null) {
                setSource(1, 0, soleMedia);
                setSecondary(1);
            } else
                throw new IllegalArgumentException("Mix media path invalid.");
        } else {
            // Other modes need at least one of the two paths.
            if (soleMedia == null && soleBackground == null)
                throw new IllegalArgumentException("Mix media path invalid.");
        }
    }

    private void setMode(int mode) {
        // Replaces the low 32 bits with the mode and keeps the secondary value in the high 32.
        setValue(3, (getValue(3)
                & 0xFFFFFFFF00000000L) | mode);
    }

    @Override
    public M copy() {
        return new BlendVisualM(this);
    }

    @Override
    protected int getType() {
        return 6;
    }

    @Override
    @Deprecated
    public VisualM setBlendParameters(BlendParameters param) {
        // Ignored, and this is returned unchanged.
        return this;
    }

    @Override
    public void setDuration(int effectDu) {
        super.setDuration(effectDu);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Each optional field is preceded by a presence byte, matching writeToParcel.
        if (in.readByte() == 1)
            mainPicture = in.readParcelable(ImageObject.class.getClassLoader());
        if (in.readByte() == 1)
            mixGroup = in.readParcelable(MGroup.class.getClassLoader());
    }

    /**
     * Apply effect params to the main picture, if there is one.
     */
    public boolean setMainPictureEffect(int duration, EffectParams params) {
        if (mainPicture != null) {
            // The main picture is hidden before its effect is applied. Without one, nothing
            // changes and false is returned.
            mainPicture.setVisible(false);
            mainPicture.setEffectParams(duration, params);
            return true;
        }
        return false;
    }

    @Override
    public boolean applyRange(int startTime, int endTime) {
        int mode = getMode();
        // Range changes are refused only in mode 65536.
        if (mode == 65536)
            throw new IllegalArgumentException("Not supported!");
        else
            return super.applyRange(startTime, endTime);
    }

    public int getMode() {
        return (int) getValue(3);
    }

    @Override
    public boolean setTimelineRange(int startTime, int endTime) {
        // The order is checked only when both times are positive. (5000, 3000) throws, but a start
        // of 0 is never checked.
        if (endTime > 0 && startTime > 0) {
            int du = endTime - startTime;
            if (du < 0)
                throw new IllegalArgumentException("Timeline range invalid!");
        }

        return super.setTimelineRange(startTime, endTime);
    }

    public void setFlagEnabled(boolean enabled) {
        if (enabled)
            setFlagBit(16L);
        else
            clearFlagBit(16L);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();

    }

    /**
     * Set colorKey, only used in mode 8.
     *
     * @param rgb The color RGB
     */
    public void setColorKey(int rgb) {
        // In other modes the call is silently ignored.
        if (getMode() == 8) {
            EffectParams params = new EffectParams(rgb).put("colorKey", rgb);
            setEffectParams(0, params);
        }
    }


    @Override
    public void reset() {
        mainPicture = null;
        mixGroup = null;
        native_setArrayData(2, 1, 0);
        native_setArrayData(2, 2, 0);
        super.reset();
    }

    /**
     * Set the secondary value, only used in mode 4.
     */
    public void setSecondary(int secondary) {
        // Outside mode 4 the call does nothing, and the high word keeps its old value.
        if (getMode() == 4)
            setValue(3,
                    (getValue(3) & (0x00000000FFFFFFFFL))
                            | (((long) secondary) << 32));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        if (mainPicture != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(mainPicture, flags);
        } else
            dest.writeByte((byte) 0);

        if (mixGroup != null) {
            dest.writeByte((byte) 1);
            dest.writeParcelable(mixGroup, flags);
        } else
            dest.writeByte((byte) 0);
    }
}

/*
 * Defines a visual clip kind whose content is one byte array kept in native data slot 0 and
 * written to a Parcel after the base VisualM state. Quad, looping, animation checks and effect
 * parameters are switched off: each logs a warning and returns this or false without changing
 * anything. updateSize does nothing, so a change of output size never moves its bounds. copy and
 * clone both build a new DoodleObject through the copy constructor.
 */
package com.alvaza.internal.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.DebugLog;

public final class DoodleObject extends VisualM
{
    public DoodleObject()
    {
        // Only a freshly built doodle clears flag 1; the copy constructor and the parcel
        // constructor do not run this step.
        removeFlags(1L);
    }

    public DoodleObject(DoodleObject other)
    {
        super(other);
    }

    @Override
    public MediaObject2 copy()
    {
        return new DoodleObject(this);
    }

    @Override
    protected int getKind()
    {
        return 10;
    }

    @Override
    public void updateSize(int destWidth, int destHeight, EnhanceVideoEditor editor)
    {
    }

    @Override
    protected void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);
        byte[] d = source.createByteArray();
        // Reads the bytes right after the base state, the same order writeToParcel writes them, so
        // changing either side alone breaks the round trip.
        native_setData(0, d);
    }

    @Override
    public void setQuad(Quad2 quad2, int width, int height)
    {
        DebugLog.warn("AlvaZa(MediaObject)", "Particle quad2 not support!");
    }

    @Override
    public VisualM setLooped(boolean looped)
    {
        DebugLog.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public boolean isAnimatable(int fx, int fy)
    {
        DebugLog.warn("AlvaZa(MediaObject)", "Not support!");
        return false;
    }

    /**
     * 克隆
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    public VisualM setEffectParams(int lutEffectType, EffectParams lutEffectParams, boolean showInEditor)
    {
        DebugLog.warn("AlvaZa(MediaObject)", "Not support!");
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        byte[] data = native_getByteArray(0);
        dest.writeByteArray(data);
    }

    private DoodleObject(Parcel source)
    {
        // Calls VisualM's no-arg constructor implicitly, then fills every field from the parcel.
        readFromParcel(source);
    }

    public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>()
    {
        @Override
        public DoodleObject createFromParcel(Parcel source)
        {
            return new DoodleObject(source);
        }

        @Override
        public DoodleObject[] newArray(int size)
        {
            return new DoodleObject[size];
        }
    };
}

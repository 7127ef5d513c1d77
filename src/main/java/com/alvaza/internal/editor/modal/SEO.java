/*
 * Wraps an ImageObject that loops, uses sync type 0 and has skip-render flag bit 18 set from
 * construction. setBorderArea keeps a border rect and a content size in Java, and setOperations
 * later turns them into a leading type 3 effect entry. setKeyFrames serializes keyframes to native
 * key 65542. loadPath switches to a placeholder media when the source file is missing. Parceling
 * adds the keyframe list after the superclass state.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;
import com.alvaza.internal.editor.utils.DebugLog;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class SEO extends ImageObject {
    public static final Parcelable.Creator<SEO> CREATOR = new Parcelable.Creator<SEO>() {
        @Override
        public SEO createFromParcel(Parcel source) {
            return new SEO(source);
        }

        @Override
        public SEO[] newArray(int size) {
            return new SEO[size];
        }
    };
    /**
     * Stays null until setKeyFrames or readFromParcel fills it.
     */
    private List<KeyFrame> keyFrames;
    private int width, height;
    private RectF borderRect;

    protected SEO() {

    }

    public SEO(Parcel src) {
        super();
        readFromParcel(src);
    }

    public SEO(byte[] data, int srcWidth, int srcHeight) {
        this(1004, data, srcWidth, srcHeight);
    }

    public SEO(int type, byte[] data, int srcW, int srcH) {
        super(type, data, srcW, srcH);
        setAvSyncType(0);
        setOptions(true, false);
        setLooped(true);
        setSkipRender(true);

    }

    /**
     * Throws for a null or empty path, and paths ending in "gif" are set not to loop.
     */
    public SEO(String path, int srcWidth, int srcHeight) {
        this(srcWidth, srcHeight);
        if (TextUtils.isEmpty(path))
            throw new InvalidParameterException("Invalid path");

        setPath(path);
        if (path.endsWith("gif"))
            setLooped(false);

    }

    public SEO(int srcWidth, int srcHeight) {
        super();
        setSourceWidth(srcWidth);
        setSourceHeight(srcHeight);

        setAvSyncType(0);
        setLayer(-1);
        setDuration(-1);
        setOptions(true, false);
        setLooped(true);
        setEnabled(true);

        native_removeArrayData(3);
        setSkipRender(true);
    }

    public void setSkipRender(boolean skipRender) {
        if (skipRender) {
            setFlag(1 << 18);
        } else {
            clearFlag(1 << 18);
        }
    }

    public void reset() {
        setPath((String) null);
        native_removeArrayData(3);
    }

    @Override
    protected int getObjectType() {
        // Each call also resets the object id to this instance's hash code.
        setObjectId(hashCode());
        return 0x5;
    }

    /**
     * A null rect is sent as pointer 0. When the animation type is past STATIC and par1 is
     * non-empty while par2 is null or empty, par2 defaults to a copy of par1, so keys 16 and 17
     * get the same rect.
     */
    @Override
    public void setRects(Rect par1, Rect par2) {
        long rectPtr = par1 != null ? toNativeRect(par1) : 0;
        native_setData(16, rectPtr);
        if (getAnimationType().ordinal() > AnimationType2.STATIC.ordinal()
                && par1 != null && !par1.isEmpty()
                && (par2 == null || par2.isEmpty())) {
            par2 = new Rect(par1);
        }

        rectPtr = par2 != null ? toNativeRect(par2) : 0;
        native_setData(17, rectPtr);
        dirtyFlags.mark(1L);
    }

    /**
     * An empty rect counts as null, and the rect is copied. Height comes before width in the
     * parameters. Effect 0 is cleared only when native key 65537 returns null.
     */
    public void setBorderArea(RectF border, int srcHeight, int srcWidth) {
        if (border != null && border.isEmpty()) {
            border = null;
        }

        borderRect = border != null ? new RectF(border) : null;
        height = srcHeight;
        width = srcWidth;
        if (native_getByteArray(65537) == null) {
            clearEffect(0);
        }
    }

    @Override
    protected void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        keyFrames = src.createTypedArrayList(KeyFrame.CREATOR);
    }

    public boolean loadPath(long maxDuration, String src) {
        // Once a placeholder has been loaded, later calls return true without loading anything.
        if (usingPlaceholder) {
            return true;
        }

        // The placeholder is used only when the source is missing and the placeholder file exists;
        // otherwise src is loaded even if it is missing.
        if (!EnhanceVideoEditor.fileExists(src) && EnhanceVideoEditor.fileExists(EnhanceVideoEditor.getPlaceholderPath())) {
            usingPlaceholder = true;
            MediaSize size = new MediaSize();
            EnhanceVideoEditor.getMediaSize(EnhanceVideoEditor.getPlaceholderPath(), size, null);
            setSourceWidth(size.getWidth());
            setSourceHeight(size.getHeight());

            DebugLog.e("AlvaZa(MediaObject)", "Media path " + src + " not exists.");
            return super.loadMedia(-1, maxDuration, EnhanceVideoEditor.getPlaceholderPath());
        }

        return loadMedia(-1, maxDuration, src);
    }

    @Override
    public boolean setTimeRange(int startTime, int endTime) {
        DebugLog.e("AlvaZa(MediaObject)", "SEO not support setTimeRange");
        return false;
    }

    @Override
    public boolean setTrimRange(int start, int end) {
        return super.setTrimRange(start, end);
    }

    public SEO setDuration(int duration) {
        setIntProperty(4, duration);
        return this;
    }

    @Override
    public void setOperations(List<EffectParams> operations) {
        EffectParams sizeParams = null;
        if (borderRect != null) {
            // contentSize takes the stored height as x and the width as y.
            sizeParams = new EffectParams().put("contentSize", new PointF(height, width))
                    .put("inputSize", new PointF(getSuperWidth(), getSuperHeight()))
                    .put("borderArea", borderRect);
            sizeParams.type = 3;
        }

        // With no operations, only the border entry is set; without a border, effect 0 is cleared.
        if (operations == null || operations.size() == 0) {
            if (sizeParams != null) {
                setEffect(sizeParams.type, sizeParams);
            } else {
                clearEffect(0);
            }
        } else {
            if (sizeParams != null) {
                // The border area entry always goes first, replacing any previous one.
                List<EffectParams> tempOperations = new ArrayList<>(operations);
                // Removes every type 3 entry, and a type 0 entry while it sits at index 0. After
                // each removal i is stepped back, so [0, 0, 5] becomes [5]. The caller's list is
                // never modified.
                for (int i = 0; i < tempOperations.size(); i++) {
                    if ((tempOperations.get(i).type == 0) && (i == 0)
                            || tempOperations.get(i).type == 3) {
                        tempOperations.remove(i);
                        i--;
                    }
                }
                tempOperations.add(0, sizeParams);
                operations = tempOperations;
            }

            // Only the first entry is applied with isFirst true, and everything is committed once
            // after the loop.
            for (int i = 0; i < operations.size(); i++) {
                applyEffect(operations.get(i).type, operations.get(i), i == 0);
            }
            commitEffects(true);
        }
    }

    @Override
    public void setFixed(boolean fixed) {
        DebugLog.e("AlvaZa(MediaObject)", "enableMainMedia not support. ");
    }

    /**
     * Copies the given entries into the object's own list; null or empty sends null to key 65542.
     * Otherwise the payload is the count followed by each keyframe's own encoding.
     */
    public SEO setKeyFrames(List<KeyFrame> keyFrameList) {
        if (this.keyFrames == null) {
            this.keyFrames = new ArrayList<>();
        } else {
            this.keyFrames.clear();
        }

        if (keyFrameList != null)
            this.keyFrames.addAll(keyFrameList);

        if (keyFrames.size() > 0) {
            BinaryWriter writer = BinaryWriter.obtain();
            writer.write(keyFrames.size());
            for (int i = 0; i < keyFrames.size(); i++)
                keyFrames.get(i).writeTo(writer);

            native_setData(65542, writer.toByteArray());
            writer.recycle();
        } else {
            native_setData(65542, null);
        }

        dirtyFlags.mark(1L);
        return this;
    }

    public SEO setLayer(int layer) {
        setIntProperty(3, layer);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel: superclass state first, then the typed keyframe list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(keyFrames);
    }
}

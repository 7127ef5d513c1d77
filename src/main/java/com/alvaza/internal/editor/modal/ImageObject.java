/*
 * Models a still-image clip whose pixels sit as bytes in native data slot 0, or come from a path,
 * with a duration, speed and flags. updateSize places the image inside the output frame according
 * to the fit mode and, for the two zoom animation types, sets up a 5% scale animation around the
 * frame centre. Speed is stored in slot 19 as a whole number of hundredths, and getLength divides
 * the unfixed base length by it. Parcel writes and reads the base state first and then the slot 0
 * bytes, in the same order.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.Arrays;

/**
 * 视频片段内的图片
 *
 */
public class ImageObject extends VisualM
{
    private Rect rect = new Rect();

    /**
     * 片段
     *
     */
    protected ImageObject()
    {
    }

    /**
     * 片段
     *
     * @param duration 片段时长(ms)，不大于0时使用默认时长
     */
    public ImageObject(int duration)
    {
        // Zero or a negative duration falls back to 4000 ms.
        setDuration(duration <= 0 ? 4000 : duration);
    }

    /**
     * 片段
     *
     * @param duration 片段时长(ms)
     */
    public ImageObject(int duration, int fixWidth, int fixHeight)
    {
        // Passes null bytes, so the clip starts with no image data.
        this(duration, null, fixWidth, fixHeight);
    }

    public ImageObject(String source, int duration, int fixWidth, int fixHeight)
    {
        this(duration);
        setWidth(fixWidth);
        setHeight(fixHeight);
        setPath(source);
        setAnimationType(AnimationType2.STATIC);
    }

    public ImageObject(ImageObject other)
    {
        super(other);
    }

    @Override
    public MediaObject2 copy()
    {
        return new ImageObject(this);
    }

    @Override
    protected int getKind()
    {
        return 2;
    }

    @Override
    public void setDuration(int ms)
    {
        super.setDuration(ms);
    }

    @Override
    public void updateSize(int destWidth, int destHeight, EnhanceVideoEditor editor)
    {
        // should stays false for fit mode 0, so bounds are left as they are and rect stays the
        // full frame.
        boolean should = false;
        rect.set(0, 0, destWidth, destHeight);
        final float ratio = getRatio();
        final int type = getFitMode();
        if (type != 0)
        {
            should = true;
            // With equal rounded ratios rect keeps the full frame and still becomes the bounds.
            if (roundPrecision(ratio) != roundPrecision(destWidth / (float) destHeight))
            {
                if (type == 2)
                    fitRect(ratio, destWidth, destHeight, rect);
                else
                {
                    // Despite its name this is a width: for a 1920x1080 frame and ratio 1.0 it is
                    // 1080, giving xpad 420 and a rect from 420 to 1500 across the full height.
                    final int fixedHeight = Math.round(destHeight * ratio);
                    if (destWidth >= fixedHeight)
                    {
                        final int xpad = (destWidth - fixedHeight) / 2;
                        rect.left = xpad;
                        rect.right = xpad + fixedHeight;
                        rect.top = 0;
                        rect.bottom = destHeight;
                    } else
                    {
                        // Used when the image is too wide for the frame: a 1080x1920 frame with
                        // ratio 16/9 gives a height of 607, top 656 and bottom 1263.
                        final int ypad = (int) (destWidth / ratio);
                        rect.left = 0;
                        rect.right = destWidth;
                        rect.top = (destHeight - ypad) / 2;
                        rect.bottom = rect.top + ypad;
                    }
                }
            }
        }
        if (should)
            setBounds(rect, null);

        if (getAnimationType() == AnimationType2.ZOOM_OUT)
        {
            RectF from = new RectF(rect);
            RectF to = new RectF();
            matrix.reset();
            // A 1.05 scale about the centre turns a full 1920x1080 rect into -48,-27 to 1968,1107.
            matrix.setScale(1.05f, 1.05f, destWidth / 2f, destHeight / 2f);
            matrix.mapRect(to, from);
            animateRect(from, to);
        } else if (getAnimationType() == AnimationType2.ZOOM_IN)
        {
            RectF from = new RectF(rect);
            RectF to = new RectF();
            matrix.reset();
            matrix.setScale(1.05f, 1.05f, destWidth / 2f, destHeight / 2f);
            matrix.mapRect(to, from);
            animateRect(to, from);
        }
        // Called last so the base class sees the bounds and animation set above.
        super.updateSize(destWidth, destHeight, editor);
    }

    @Override
    protected void readFromParcel(Parcel source)
    {
        super.readFromParcel(source);
        byte[] d = source.createByteArray();
        native_setData(0, d);
    }

    /**
     * 设置片段播放速度，设置范围0.1~100，为1时正常速度，大于1时加速、小于1时减速
     *
     * @return 速度超出范围时返回false
     */
    public boolean setSpeed(float speed)
    {
        if (speed >= 0.1 && speed <= 100f)
        {
            // Stored as hundredths, so 1.5 is saved as 150 and 100 as 10000.
            native_setData(19, (long) (speed * 100));
            return true;
        }
        return false;
    }

    /**
     * 获取片段播放速度
     *
     * @return 片段速度
     * @see #setSpeed(float)
     */
    public float getSpeed()
    {
        // Only the low 16 bits hold the speed, so a stored 150 reads back as 1.5.
        long part = native_getLong(19) & 0xffffL;
        return part / 100f;
    }

    /**
     * 克隆
     *
     * @return 图片片段
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }


    /**
     * 是否反序播放
     *
     * @param invert true为反序，false为正常序
     */
    public void setInverted(boolean invert)
    {
        if (invert)
            addFlags(8L);
        else
            removeFlags(8L);
    }

    /**
     * 是否固定片段时长
     *
     * @param fixed true为开启，false为关闭
     */
    public void setFixed(boolean fixed)
    {
        if (fixed)
            addFlags(2L);
        else
            removeFlags(2L);
    }

    @Override
    protected int getLength(boolean fixed)
    {
        // A stored speed of 0 keeps the base length, and the division below is skipped.
        if (fixed || getSpeed() == 0)
            return super.getLength(fixed);
        // A 4000 ms base length at speed 2 gives 2000 ms.
        return (int) (super.getLength(false) / getSpeed());
    }

    /**
     * 设置背景颜色
     *
     * @param value 颜色
     */
    public ImageObject setValue(int value)
    {
        // The colour becomes a 1x1 image of its four bytes.
        return setBytes(intToBytes(value), 1, 1);
    }

    private byte[] intToBytes(int value)
    {
        byte[] src = new byte[4];
        // Lowest byte first, so 0xFF102030 becomes 30 20 10 FF.
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[3] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

    public ImageObject setBytes(byte[] bytes, int width, int height)
    {
        // Bytes equal to those already stored change nothing, not even the change flag.
        if (!Arrays.equals(native_getByteArray(0), bytes))
        {
            // Clears the path so the new bytes, not an old file, are the image source.
            setPath((String) null);
            setWidth(width);
            setHeight(height);
            native_setData(0, bytes);
            changeFlags.addFlags(2L);
        }
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        byte[] data = native_getByteArray(0);
        dest.writeByteArray(data);
    }

    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>()
    {
        @Override
        public ImageObject createFromParcel(Parcel source)
        {
            // The no-arg constructor skips the default duration; every value is then read from the
            // parcel.
            ImageObject o = new ImageObject();
            o.readFromParcel(source);
            return o;
        }

        @Override
        public ImageObject[] newArray(int size)
        {
            return new ImageObject[size];
        }
    };


    public ImageObject(int duration, byte[] bytes, int width, int height)
    {
        // Uses the no-arg constructor, so the 4000 ms default for a duration of 0 or less is not
        // applied here.
        this();
        setWidth(width);
        setHeight(height);
        setData(duration, bytes);
    }
}

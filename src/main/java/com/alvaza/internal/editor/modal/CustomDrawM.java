/*
 * Defines an abstract image clip whose picture is drawn by a subclass's draw method instead of
 * coming from a file or byte data. The constructor stores the little-endian bytes of getCode() as
 * a 1x1 image and makes the clip static, fixed in length and starting at 0. Later byte-setting
 * calls through setBytes are routed to setSourceBytes, which always throws. updateSize makes the
 * clip fill the whole destination.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class CustomDrawM extends ImageObject
{
    private final float divisor;

    private CustomDrawM()
    {
        divisor = 1E8f;
    }

    public CustomDrawM(int duration)
    {
        divisor = 1E8f;
        ByteBuffer b = ByteBuffer.allocate(4);
        b.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) b).rewind();
        b.putInt(getCode());
        // super.setBytes is called directly because this class's own setBytes override always
        // throws.
        super.setBytes(b.array(), 1, 1);
        setDuration(duration);
        setStartTime(0);
        setAnimationType(AnimationType2.STATIC);
        setFixed(true);
    }

    @Override
    protected int getKind()
    {
        return 8;
    }

    public final CustomDrawM setSourceBytes(byte[] bytes, int width, int height)
    {
        throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
    }

    @Override
    public void updateSize(int destWidth, int destHeight, EnhanceVideoEditor editor)
    {
        super.updateSize(destWidth, destHeight, editor);
        setWidth(destWidth);
        setHeight(destHeight);
        setBounds(new Rect(0, 0, destWidth, destHeight));
    }

    public abstract void draw(Canvas canvas, float usTime);


    public final void draw(Canvas canvas, int msTime)
    {
        // Milliseconds become microseconds, so 40 ms reaches the abstract draw as 40000.0.
        draw(canvas, msTime * 1000f);
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            release();
        }
        finally
        {
            super.finalize();
        }
    }

    @Override
    public ImageObject setBytes(byte[] bytes, int width, int height)
    {
        return setSourceBytes(bytes, width, height);
    }
}

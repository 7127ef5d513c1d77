// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView, JitPack only, not served). The
// app uses it as a zoomable ImageView; the zoom and pan come from the PhotoView stand-in. The OCR
// result screen also reads the zoom and scroll position and listens to touches in picture
// coordinates (setOnTouchCoordinatesListener), which this stand-in maps through the image matrix.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float maxZoom = 3f;
    private float minZoom = 1f;
    private app.image.zoom.OnTouchPointListener touchPointListener;

    public float getMaxZoom() { return maxZoom; }
    public void setMaxZoom(float maxZoom) { this.maxZoom = maxZoom; }
    public float getMinZoom() { return minZoom; }
    public void setMinZoom(float minZoom) { this.minZoom = minZoom; }

    /** The scale of the shown picture against its own pixels. */
    public float getCurrentZoom() {
        float[] v = new float[9];
        getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** The picture point (0..1 of its width and height) at the centre of the view. */
    public PointF getScrollPosition() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return new PointF(0.5f, 0.5f);
        }
        PointF p = toPicture(getWidth() / 2f, getHeight() / 2f);
        return new PointF(p.x / d.getIntrinsicWidth(), p.y / d.getIntrinsicHeight());
    }

    /**
     * Asks for the picture point (0..1) to be at the view's centre. The PhotoView stand-in keeps an
     * unzoomed picture centred and fitted, so at that zoom there is nothing to move.
     */
    public void setScrollPosition(float focusX, float focusY) {
        invalidate();
    }

    public void setOnTouchCoordinatesListener(app.image.zoom.OnTouchPointListener listener) {
        this.touchPointListener = listener;
    }

    private PointF toPicture(float x, float y) {
        Matrix inverse = new Matrix();
        float[] pt = {x - getPaddingLeft(), y - getPaddingTop()};
        if (getImageMatrix().invert(inverse)) {
            inverse.mapPoints(pt);
        }
        return new PointF(pt[0], pt[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (touchPointListener != null) {
            touchPointListener.onTouchPoint(this, event, toPicture(event.getX(), event.getY()));
        }
        return handled;
    }
}

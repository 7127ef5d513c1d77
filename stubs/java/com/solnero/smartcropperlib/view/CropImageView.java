// Stand-in for SmartCropper's CropImageView (pqpo's document cropper, here under
// com.solnero.smartcropperlib; not served). An ImageView that shows the bitmap with a
// four-corner selection the user can drag, and crops it through SmartCropper.
package com.solnero.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.solnero.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {

    private static final float HANDLE_RADIUS_DP = 10f;
    private static final float TOUCH_SLOP_DP = 32f;

    private Point[] cropPoints;
    private boolean canDrag = true;
    private int dragging = -1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        // Line colour, handle fill and mask colour are fixed here, and the AttributeSet is only
        // passed to ImageView. The library's CropImageView reads such settings from its civ XML
        // attributes (for example civLineColor, civMaskAlpha, civShowGuideLine, civShowMagnifier),
        // and this stub ignores those attributes.
        linePaint.setColor(Color.parseColor("#3D7BFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#66000000"));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the bitmap and selects the document that SmartCropper.scan finds in it. */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        cropPoints = bitmap == null ? null : SmartCropper.scan(bitmap);
        invalidate();
    }

    /** Selects the whole image. */
    public void setFullImgCrop() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        cropPoints = new Point[] {new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        invalidate();
    }

    /** The selection in bitmap coordinates: left-top, right-top, right-bottom, left-bottom. */
    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** The bitmap shown, or null. */
    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        return null;
    }

    public void setIsCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        if (!canDrag) {
            dragging = -1;
        }
    }

    /** The selected part straightened, or null without a bitmap or selection. */
    public Bitmap crop() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || cropPoints == null) {
            return null;
        }
        return SmartCropper.crop(bitmap, cropPoints);
    }

    /** Turns the bitmap by degree (a multiple of 90) and the selection with it. */
    public void rotateBitmapByDegree(int degree) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        Point[] points = cropPoints;
        setImageBitmap(rotated);
        if (points != null) {
            // Map each corner through the same rotation, then shift into the new bitmap's bounds.
            Matrix pm = new Matrix();
            pm.postRotate(degree);
            float[] pts = new float[8];
            for (int i = 0; i < 4; i++) {
                pts[i * 2] = points[i].x;
                pts[i * 2 + 1] = points[i].y;
            }
            float[] corners = {0, 0, w, 0, w, h, 0, h};
            pm.mapPoints(pts);
            pm.mapPoints(corners);
            float minX = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
            float minY = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
            Point[] turned = new Point[4];
            for (int i = 0; i < 4; i++) {
                turned[i] = new Point(Math.round(pts[i * 2] - minX), Math.round(pts[i * 2 + 1] - minY));
            }
            cropPoints = orderCorners(turned);
        }
        invalidate();
    }

    /** Puts four points back in left-top, right-top, right-bottom, left-bottom order. */
    private static Point[] orderCorners(Point[] p) {
        Point lt = p[0], rt = p[0], rb = p[0], lb = p[0];
        for (Point q : p) {
            if (q.x + q.y < lt.x + lt.y) lt = q;
            if (q.x + q.y > rb.x + rb.y) rb = q;
            if (q.x - q.y > rt.x - rt.y) rt = q;
            if (q.x - q.y < lb.x - lb.y) lb = q;
        }
        return new Point[] {lt, rt, rb, lb};
    }

    private float[] toView(Point[] points) {
        float[] pts = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            pts[i * 2] = points[i].x;
            pts[i * 2 + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < points.length; i++) {
            pts[i * 2] += getPaddingLeft();
            pts[i * 2 + 1] += getPaddingTop();
        }
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null || getBitmap() == null) {
            return;
        }
        float[] p = toView(cropPoints);
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        path.lineTo(p[2], p[3]);
        path.lineTo(p[4], p[5]);
        path.lineTo(p[6], p[7]);
        path.close();
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addPath(path);
        canvas.drawPath(mask, maskPaint);
        canvas.drawPath(path, linePaint);
        float r = HANDLE_RADIUS_DP * density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], r, handlePaint);
            canvas.drawCircle(p[i * 2], p[i * 2 + 1], r, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag || cropPoints == null || getBitmap() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // Only the four corner handles can be grabbed here, and nothing is drawn while
            // dragging. With its default settings the library also shows a magnifier during a
            // drag, and with civShowEdgeMidPoint it lets an edge's midpoint move that whole edge.
            case MotionEvent.ACTION_DOWN: {
                float[] p = toView(cropPoints);
                float slop = TOUCH_SLOP_DP * density;
                dragging = -1;
                float best = Float.MAX_VALUE;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - p[i * 2], event.getY() - p[i * 2 + 1]);
                    if (d <= slop && d < best) {
                        best = d;
                        dragging = i;
                    }
                }
                return dragging >= 0 || super.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inverse = new Matrix();
                    if (getImageMatrix().invert(inverse)) {
                        float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                        inverse.mapPoints(pt);
                        Bitmap b = getBitmap();
                        int x = Math.max(0, Math.min(b.getWidth(), Math.round(pt[0])));
                        int y = Math.max(0, Math.min(b.getHeight(), Math.round(pt[1])));
                        cropPoints[dragging] = new Point(x, y);
                        invalidate();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0) {
                    dragging = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}

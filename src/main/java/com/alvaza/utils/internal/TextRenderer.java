/*
 * Serves three kinds of binary text requests: line metrics for a font, a rasterised bitmap of a
 * text run, and sampled outline points of a text run. handle loads the input bytes into a pooled
 * BinaryWriter and dispatches on the profile number; for metrics and bitmaps it rewrites the same
 * writer as the reply. All requests share one Paint, Canvas, path set and bitmap cache, and handle
 * and clearCache are synchronized on the instance that owns them.
 */
package com.alvaza.utils.internal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

public class TextRenderer implements EnhanceVideoEditor.RenderHandler {
    private Path outlinePath;
    private Path tempPath;
    private PathMeasure pathMeasure;
    private Paint paint;
    /**
     * Glyph contours are merged with Path.op only when the platform reports support for it.
     */
    private boolean unionOutline = ClipTransformApplier.isPathOpSupported();
    private Rect bounds = new Rect();
    private SparseArray<TextMetrics> metricsCache = new SparseArray<>();
    private Canvas canvas = new Canvas();
    /**
     * Bounded by total bitmap bytes rather than entry count: the limit is 196,000 bytes, so one
     * 100 by 100 ARGB_8888 bitmap (40,000 bytes) takes about a fifth of it.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(196 * 1000) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            onEntryRemoved(evicted, key, oldValue, newValue);
        }

        // Null or recycled bitmaps count as zero bytes, so they never push other entries out.
        protected int sizeOfBitmap(String key, Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap.getByteCount();
            }
            return 0;
        }

        // Every bitmap that leaves the cache, whether evicted, replaced or cleared, is recycled,
        // so a returned bitmap becomes unusable once it leaves.
        protected void onEntryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (oldValue != null) {
                oldValue.recycle();
            }
        }
    };

    /**
     * ascent is stored as a positive distance above the baseline.
     */
    private static class TextMetrics {
        float ascent;
        float lineHeight;
        float textSize;
    }

    @SuppressLint("DefaultLocale")
    private Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
        // Bitmaps are shared by size and config: two calls for 41 by 28 ARGB_8888 get the same
        // bitmap, so each render draws over the previous one of that size.
        String key = String.format("%d_%d_%d", width, height, config.ordinal());
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
            // A bitmap larger than the whole cache is returned uncached, so a new one is created
            // for each such request.
            if (bitmap.getByteCount() <= bitmapCache.maxSize()) {
                bitmapCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    private void resetPaths() {
        ensurePaint();
        if (outlinePath == null) {
            outlinePath = new Path();
        }
        outlinePath.reset();
        if (pathMeasure == null) {
            pathMeasure = new PathMeasure();
        }
        // tempPath is only needed when contours are merged with Path.op.
        if (unionOutline) {
            if (tempPath == null) {
                tempPath = new Path();
            }
            tempPath.reset();
        }
    }

    private void ensurePaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            paint.setColor(Color.WHITE);
        }
    }

    /**
     * Reads font, size, a flag and the text in that order. Returns one float array per contour,
     * holding x,y pairs spaced one unit apart along the outline. Returns null when the text is
     * null or the flag is not 1.
     */
    private Object measureOutline(BinaryWriter out) {
        String font;
        float textSize;
        boolean bold;
        String content;
        font = out.readString();
        textSize = out.readFloat();
        bold = out.readInt() == 1;
        content = out.readString();
        if (content == null || !bold) {
            return null;
        } else {
            resetPaths();
            paint.setTypeface(CoreHelper.getTTFace(font));
            paint.setTextSize(textSize);
            bounds.setEmpty();
            paint.getTextBounds(content, 0, content.length(), bounds);
            // Offsetting by -left and |top| puts the top-left of the tight text bounds at 0,0, the
            // same placement renderBitmap uses when drawing.
            paint.getTextPath(content, 0, content.length(), -bounds.left, Math.abs(bounds.top), outlinePath);
            if (!outlinePath.isEmpty()) {
                if (unionOutline) {
                    // Uniting the outline into the empty tempPath merges overlapping contours
                    // before they are measured.
                    tempPath.op(outlinePath, Path.Op.UNION);
                    pathMeasure.setPath(tempPath, true);
                } else {
                    pathMeasure.setPath(outlinePath, true);
                }
            } else {
                // No glyph outline: trace a zigzag over the text bounds instead
                int stride = 10;
                // With stride 10 and bounds 35 by 25, the first loop adds points near the origin
                // for i and j of 10 and 20, the second loop does the same along the far edges, and
                // the path ends at 35,25. This path is measured open.
                outlinePath.lineTo(0, 0);
                for (float i = stride, j = stride;
                     i < bounds.width() && j < bounds.height();
                     i += stride, j += stride) {
                    outlinePath.lineTo(0, j);
                    outlinePath.lineTo(i, 0);
                }
                for (float i = stride, j = stride;
                     i < bounds.width() && j < bounds.height();
                     i += stride, j += stride) {
                    outlinePath.lineTo(i, bounds.height());
                    outlinePath.lineTo(bounds.width(), j);
                }
                outlinePath.lineTo(bounds.width(), bounds.height());
                pathMeasure.setPath(outlinePath, false);

            }

            // Sample one point per unit of length along every contour
            List<List<PointF>> contours = new ArrayList<>();
            float length;
            float[] pos = new float[2];
            float[] tan = new float[2];
            do {
                List<PointF> points = new ArrayList<>();
                length = pathMeasure.getLength();
                // Distances 0, 1, 2 and so on are sampled up to the length. For a length of 3.5,
                // count is 5 but the loop stops at distance 4, giving 4 points.
                int count = (int) (length + 2);
                for (int i = 0; i < count; i++) {
                    float distance = 1.f * i;
                    if (distance > length) {
                        break;
                    }
                    pathMeasure.getPosTan(distance, pos, tan);
                    // Points come from the shared pool and are released again once they are copied
                    // into the result arrays.
                    PointF point = pointPool.acquire();
                    if (point == null) {
                        point = new PointF(pos[0], pos[1]);
                    } else {
                        point.set(pos[0], pos[1]);
                    }
                    points.add(point);
                }
                if (count > 0) {
                    contours.add(points);
                }
            } while (pathMeasure.nextContour());
            float[][] result = new float[contours.size()][];
            for (int i = 0; i < contours.size(); i++) {
                List<PointF> contour = contours.get(i);
                float[] points = new float[contour.size() * 2];
                result[i] = points;
                for (int j = 0; j < contour.size(); j++) {
                    PointF point = contour.get(j);
                    int index = j * 2;
                    points[index] = point.x;
                    points[index + 1] = point.y;
                    // Each sampled point goes back to the pool here, so no PointF outlives this
                    // call.
                    pointPool.release(point);
                }
            }
            return result;
        }
    }

    static ObjectPools.SynchronizedObjectPool<PointF> pointPool = new ObjectPools
            .SynchronizedObjectPool<>(500);

    @Override
    public synchronized Object handle(int profile, int version, Object input) {
        BinaryWriter out = BinaryWriter.obtain();
        try {
            if (!(input instanceof byte[])) {
                return null;
            }
            byte[] data = (byte[]) input;
            ensurePaint();
            out.load(data, 0, data.length);
            // Profile 1 reads a font name and size, and replies with line height then ascent as
            // two floats.
            if (profile == 1) {
                TextMetrics metrics = getMetrics(out.readString(), out.readFloat());
                out.reset();
                out.writeFloat(metrics.lineHeight);
                out.writeFloat(metrics.ascent);
                return out.toByteArray();
            } else if (profile == 2) {
                // Profile 2 replies with an array holding the bitmap and the layout bytes; profile
                // 3 replies with the float[][] outline.
                return renderBitmap(out);
            } else if (profile == 3) {
                return measureOutline(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            out.recycle();
        }
        return null;
    }

    /**
     * Returns the bitmap together with bytes holding width, height and the bounds' left, top,
     * width and height as ints, followed by the advance as a float.
     */
    private Object renderBitmap(BinaryWriter out) {
        String font = out.readString();
        float textSize = out.readFloat();
        boolean bold = out.readInt() == 1;
        String text = out.readString();
        if (text == null) {
            return null;
        }
        TextMetrics metrics = getMetrics(font, textSize);
        paint.setTypeface(CoreHelper.getTTFace(font));
        paint.setTextSize(textSize);
        float advance = paint.measureText(text);
        bounds.setEmpty();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // For text starting with a space or an ideographic space, the tight bounds are replaced by
        // a box spanning the advance and the full line height around the baseline. For example,
        // ascent 20, line height 28 and advance 12 give 0,-20,12,8. An empty text throws on
        // charAt, and handle turns that into null.
        if(text.charAt(0)=='\u3000'||text.charAt(0)==' ')
        {
             bounds.set(0,(int) -metrics.ascent,(int) advance,(int) (metrics.lineHeight - metrics.ascent));
        }
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return null;
        }
        out.reset();
        // The width covers both the advance and the ink: advance 40.6 and a bounds width of 38
        // give 41.
        int width = Math.max(Math.round(advance), bounds.width());
        int height = Math.round(metrics.lineHeight);
        // The bold flag selects an alpha-only bitmap; otherwise a full-colour one is used.
        Bitmap bmp = obtainBitmap(width, height, bold ? Bitmap.Config.ALPHA_8 : Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bmp);
        // Cleared first because a shared bitmap may still hold pixels from an earlier run.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawText(text, -bounds.left, Math.abs(bounds.top), paint);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(bounds.left);
        out.writeInt(bounds.top);
        out.writeInt(bounds.width());
        out.writeInt(bounds.height());
        out.writeFloat(advance);
        return new Object[]{bmp, out.toByteArray()};
    }

    @Override
    public int getHandlerType() {
        return 2;
    }

    /**
     * Evicting recycles every cached bitmap through entryRemoved.
     */
    public synchronized void clearCache() {
        metricsCache.clear();
        bitmapCache.evictAll();
    }

    /**
     * When a non-default typeface is found, takes the larger line height and ascent of the default
     * typeface and the requested one at the same size.
     */
    private TextMetrics getMetrics(String font, float textSize) {
        // A null or empty font uses a fixed key instead of a string hash.
        int hash = TextUtils.isEmpty(font) ? 0x5C13D641 : font.hashCode();
        TextMetrics metrics = metricsCache.get(hash);
        if (metrics == null) {
            metrics = new TextMetrics();
            metrics.textSize = textSize;
            Typeface typeface = CoreHelper.getTTFace(font);
            paint.setTextSize(textSize);
            if (typeface != null && typeface != Typeface.DEFAULT) {
                paint.setTypeface(null);
                metrics.lineHeight = paint.getFontSpacing();
                metrics.ascent = Math.abs(paint.ascent());
            }
            paint.setTypeface(typeface);
            // When the default-typeface branch was skipped, the fields are still zero, so these
            // maxima are simply the requested typeface's values.
            metrics.lineHeight = Math.max(metrics.lineHeight, paint.getFontSpacing());
            metrics.ascent = Math.max(metrics.ascent, Math.abs(paint.ascent()));
        }
        return metrics;
    }
}

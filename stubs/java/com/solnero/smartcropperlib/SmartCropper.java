// Stand-in for SmartCropper (pqpo's document cropper, here under com.solnero.smartcropperlib; its
// OpenCV/TensorFlow-Lite native part is not available). Same calls, done in Java: scan finds the
// document as the region that differs from the image border's colour and takes its four extreme
// corners; crop straightens the chosen quadrilateral with a perspective Matrix.
package com.solnero.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public final class SmartCropper {

    private SmartCropper() {}

    /** Longest side of the copy that scan works on. */
    private static final int SCAN_SIZE = 256;
    /** Grey-level distance from the border colour above which a pixel counts as document. */
    private static final int THRESHOLD = 40;

    /**
     * Prepares the detector. The native library loaded an edge-detection model here; the Java scan
     * needs no model, so there is nothing to prepare.
     */
    public static void buildImageDetector(Context context) {
    }

    /**
     * Finds the document's corners in bitmap coordinates, in the order left-top, right-top,
     * right-bottom, left-bottom. When nothing stands out from the border, the whole image.
     */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Point[] full = new Point[] {new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        if (w < 4 || h < 4) {
            return full;
        }
        float scale = Math.min(1f, (float) SCAN_SIZE / Math.max(w, h));
        int sw = Math.max(4, Math.round(w * scale));
        int sh = Math.max(4, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] px = new int[sw * sh];
        small.getPixels(px, 0, sw, 0, 0, sw, sh);
        if (small != bitmap) {
            small.recycle();
        }
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            grey[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        // Background: mean grey level of the outermost ring of pixels.
        long sum = 0;
        int count = 0;
        for (int x = 0; x < sw; x++) {
            sum += grey[x] + grey[(sh - 1) * sw + x];
            count += 2;
        }
        for (int y = 1; y < sh - 1; y++) {
            sum += grey[y * sw] + grey[y * sw + sw - 1];
            count += 2;
        }
        int background = (int) (sum / count);
        // Extreme points of the foreground along the two diagonals.
        int ltX = -1, ltY = -1, rtX = -1, rtY = -1, rbX = -1, rbY = -1, lbX = -1, lbY = -1;
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE;
        int minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        int found = 0;
        for (int y = 1; y < sh - 1; y++) {
            for (int x = 1; x < sw - 1; x++) {
                if (Math.abs(grey[y * sw + x] - background) <= THRESHOLD) {
                    continue;
                }
                found++;
                int s = x + y;
                int d = x - y;
                if (s < minSum) { minSum = s; ltX = x; ltY = y; }
                if (s > maxSum) { maxSum = s; rbX = x; rbY = y; }
                if (d > maxDiff) { maxDiff = d; rtX = x; rtY = y; }
                if (d < minDiff) { minDiff = d; lbX = x; lbY = y; }
            }
        }
        // Too few pixels (noise) or a region too small to be a page: keep the whole image.
        if (found < (sw * sh) / 50) {
            return full;
        }
        return new Point[] {
                toBitmap(ltX, ltY, scale, w, h),
                toBitmap(rtX, rtY, scale, w, h),
                toBitmap(rbX, rbY, scale, w, h),
                toBitmap(lbX, lbY, scale, w, h)
        };
    }

    private static Point toBitmap(int x, int y, float scale, int w, int h) {
        return new Point(Math.max(0, Math.min(w, Math.round(x / scale))),
                Math.max(0, Math.min(h, Math.round(y / scale))));
    }

    /**
     * Cuts the quadrilateral given by the four points (left-top, right-top, right-bottom,
     * left-bottom) out of the bitmap and straightens it into a rectangle.
     */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (points == null || points.length != 4) {
            throw new IllegalArgumentException("crop needs 4 points");
        }
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int width = (int) Math.round((dist(lt, rt) + dist(lb, rb)) / 2);
        int height = (int) Math.round((dist(lt, lb) + dist(rt, rb)) / 2);
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("crop points enclose no area");
        }
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            throw new IllegalArgumentException("crop points are not a quadrilateral");
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}

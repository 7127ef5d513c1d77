/*
 * Static helpers for vector path drawing. They build a straight or cubic segment, trim a path to a
 * start/end/offset window that can wrap around its start, and measure how much a matrix scales or
 * whether it collapses an axis. They also pack float ARGB into an int color and provide small
 * compare and hash helpers. The trimming and matrix methods write into shared static scratch
 * objects, so each call overwrites what the previous one left there.
 */
package app.path;

import android.graphics.PointF;

import com.alvaza.graphics.Matrix;
import com.alvaza.graphics.Path;
import com.alvaza.graphics.PathMeasure;

import java.io.Closeable;

import animation.KeyframeValue;
import shape.UriCopier;

public final class PathUtils {

    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path segmentPath = new Path();
    private static final Path tempPath = new Path();
    private static final float[] pointBuffer = new float[4];
    private static final float SQRT2 = (float) Math.sqrt(2.0);
    /**
     * -1 marks unset. getCachedScale replaces it with 1 on its first call and nothing else writes
     * it, so it always returns 1.
     */
    private static float cachedScale = -1.0F;

    public static float getCachedScale() {
        if (cachedScale == -1.0f) {
            cachedScale = 1f;
        }
        return cachedScale;
    }

    /**
     * Maps (0,0) and (√2,√2), two points 2 units apart, and halves the distance between their
     * images, giving the scale along the diagonal; translation cancels in the difference. Example:
     * uniform scale 3 moves the second point to (3√2,3√2), distance 6, result 3.
     */
    public static float getMatrixScale(Matrix matrix) {
        pointBuffer[0] = 0.0f;
        pointBuffer[1] = 0.0f;
        pointBuffer[2] = SQRT2;
        pointBuffer[3] = SQRT2;
        matrix.mapPoints(pointBuffer);
        float dx = pointBuffer[2] - pointBuffer[0];
        float dy = pointBuffer[3] - pointBuffer[1];
        return (float) Math.hypot(dx, dy) / 2.0F;
    }

    /**
     * Control points are offsets: control1 from start and control2 from end. A null or all-zero
     * pair gives a straight line. Example: start (0,0), end (10,0) and controls (2,5) and (-2,5)
     * give absolute controls (2,5) and (8,5).
     */
    public static Path createCurvePath(PointF start, PointF end, PointF control1, PointF control2) {
        Path path = new Path();
        path.moveTo(start.x, start.y);

        if (control1 == null || control2 == null ||
                (control1.length() == 0 && control2.length() == 0)) {
            path.lineTo(end.x, end.y);
        } else {
            path.cubicTo(
                    start.x + control1.x, start.y + control1.y,
                    end.x + control2.x, end.y + control2.y,
                    end.x, end.y
            );
        }
        return path;
    }

    /**
     * Percents are fractions of the measured length. Example: length 100 with start 0.2, end 0.5
     * and offset 0.7 gives 90 to 120. The segment from 90 to the end is taken first, then 0 to 20
     * is appended, so the window wraps across the path's start.
     */
    public static void trimPath(Path path, float startPercent, float endPercent, float offsetPercent) {
        pathMeasure.setPath(path, false);
        float totalLength = pathMeasure.getLength();

        // These leave the path untouched: start 1 with end 0, a path shorter than 1 unit, or a
        // window within 0.01 of the full length.
        if (startPercent == 1f && endPercent == 0f) {
            return;
        }

        if (totalLength < 1f || Math.abs(endPercent - startPercent - 1f) < 0.01) {
            return;
        }

        float startLength = totalLength * startPercent;
        float endLength = totalLength * endPercent;
        float minLength = Math.min(startLength, endLength);
        float maxLength = Math.max(startLength, endLength);
        float offsetLength = totalLength * offsetPercent;

        minLength += offsetLength;
        maxLength += offsetLength;

        if (minLength >= totalLength && maxLength >= totalLength) {
            minLength = InterpolationUtils.wrap(minLength, totalLength);
            maxLength = InterpolationUtils.wrap(maxLength, totalLength);
        }

        if (minLength < 0f) {
            minLength = InterpolationUtils.wrap(minLength, totalLength);
        }
        if (maxLength < 0f) {
            maxLength = InterpolationUtils.wrap(maxLength, totalLength);
        }

        // Equal bounds mean an empty window, so the path is cleared rather than left whole.
        if (minLength == maxLength) {
            path.reset();
            return;
        }

        // After wrapping, min can exceed max. Shifting min below zero turns the window into one
        // that crosses the start, which the second branch below handles.
        if (minLength >= maxLength) {
            minLength -= totalLength;
        }

        segmentPath.reset();
        pathMeasure.getSegment(minLength, maxLength, segmentPath, true);

        // At most one side overflows. A max past the end adds its remainder from 0, and a min
        // below zero adds the tail from min + length.
        if (maxLength > totalLength) {
            tempPath.reset();
            pathMeasure.getSegment(0f, maxLength % totalLength, tempPath, true);
            segmentPath.addPath(tempPath);
        } else if (minLength < 0f) {
            tempPath.reset();
            pathMeasure.getSegment(minLength + totalLength, totalLength, tempPath, true);
            segmentPath.addPath(tempPath);
        }

        path.set(segmentPath);
    }

    /**
     * Start and end are divided by 100 and the offset by 360, so start 25 becomes 0.25 and offset
     * 90 shifts the window by a quarter of the length. A null or hidden trim leaves the path as it
     * is.
     */
    public static void applyTrimPath(Path path, UriCopier trimPath) {
        if (trimPath != null && !trimPath.isHidden()) {
            KeyframeValue startValue = (KeyframeValue) trimPath.getStart();
            float startPercent = startValue.getValue() / 100.0F;
            KeyframeValue endValue = (KeyframeValue) trimPath.getEnd();
            float endPercent = endValue.getValue() / 100.0F;
            KeyframeValue offsetValue = (KeyframeValue) trimPath.getOffset();
            float offsetPercent = offsetValue.getValue() / 360.0F;

            trimPath(path, startPercent, endPercent, offsetPercent);
        }
    }

    /**
     * Checked exceptions from close are swallowed but runtime exceptions are rethrown; a null
     * argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /**
     * Maps the origin and a fixed point and returns true when their images share an x or a y
     * coordinate, as when the matrix scales an axis to zero.
     */
    public static boolean isMatrixDegenerate(Matrix matrix) {
        pointBuffer[0] = 0.0f;
        pointBuffer[1] = 0.0f;
        pointBuffer[2] = 37394.73f;
        pointBuffer[3] = 39575.234f;
        matrix.mapPoints(pointBuffer);
        return pointBuffer[0] == pointBuffer[2] || pointBuffer[1] == pointBuffer[3];
    }

    /**
     * Components are expected in 0..1 and rounded to 0..255. Example: (1, 1, 0.5, 0) gives 255,
     * 255, 128, 0, that is 0xFFFF8000. A component above 1 can spill into the neighbouring byte.
     */
    public static int argbToColor(float alpha, float red, float green, float blue) {
        return (int) (alpha * 255.0f + 0.5f) << 24 |
                (int) (red * 255.0f + 0.5f) << 16 |
                (int) (green * 255.0f + 0.5f) << 8 |
                (int) (blue * 255.0f + 0.5f);
    }

    /**
     * Compares (v1, p1, v2) with (v3, p2, v4) field by field and returns true when the first
     * triple is greater or equal. Example: (2,0,0) against (1,9,9) is true at the first field, and
     * (1,2,3) against itself is true at the last.
     */
    public static boolean isAfter(int v1, int p1, int v2, int v3, int p2, int v4) {
        if (v1 < v3) {
            return false;
        } else if (v1 > v3) {
            return true;
        } else if (p1 < p2) {
            return false;
        } else if (p1 > p2) {
            return true;
        }
        return v2 >= v4;
    }

    /**
     * Starts at 17 and, for each nonzero argument, multiplies by 31 and that value, then truncates
     * to int; zeros are skipped. Example (0.5,0,0,0): 31*17*0.5 = 263.5, giving 263. 31*result is
     * int arithmetic and can wrap before the float multiply, and the float-to-int cast clamps to
     * the int range.
     */
    public static int computeHash(float a, float b, float c, float d) {
        int result = 17;
        if (a != 0.0f) {
            result = (int) (31 * result * a);
        }
        if (b != 0.0f) {
            result = (int) (31 * result * b);
        }
        if (c != 0.0f) {
            result = (int) (31 * result * c);
        }
        if (d != 0.0f) {
            result = (int) (31 * result * d);
        }
        return result;
    }

}

/*
 * Turns a path from (0,0) to (1,1), by default a cubic Bézier through two control points, into an
 * easing function. The constructor samples the path at evenly spaced distances along its length
 * into parallel x and y tables. getInterpolation clamps the input to 0..1, binary-searches the x
 * table for the two samples around it and interpolates y linearly between them. The tables are
 * built once and only read afterwards.
 */
package com.alvaza.internal.effect.shader;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathInterpolator implements Interpolator {
    private final float[] xs, ys;

    PathInterpolator(float x1, float y1, float x2, float y2) {
        this(bezierPath(x1, y1, x2, y2));
    }

    PathInterpolator(Path path) {
        final float precision = 0.002f;

        final PathMeasure pm = new PathMeasure(path, false);
        final float length = pm.getLength();
        // About one sample per 0.002 of path length, plus one so that both endpoints are included.
        final int numPoints = (int) (length / precision) + 1;
        xs = new float[numPoints];
        ys = new float[numPoints];

        final float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Spreads the samples from distance 0 to the full length, so the first and last
            // samples are the path's end points.
            final float distance = (i * length) / (numPoints - 1);
            pm.getPosTan(distance, position, null);
            xs[i] = position[0];
            ys[i] = position[1];
        }
    }

    private static Path bezierPath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(x1, y1, x2, y2, 1, 1);
        return path;
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside 0..1 clamp to the curve's fixed endpoints without a search.
        if (input <= 0) return 0;
        if (input >= 1) return 1;

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xs.length - 1;

        // Relies on xs rising along the path; the loop ends with startIndex and endIndex adjacent
        // around the input.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xs[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        final float xRange = xs[endIndex] - xs[startIndex];
        // Two samples with the same x would make the division below divide by zero, so the start y
        // is returned.
        if (xRange == 0) {
            return ys[startIndex];
        }

        final float tInRange = input - xs[startIndex];
        final float fraction = tInRange / xRange;

        final float startY = ys[startIndex];
        final float endY = ys[endIndex];
        // With xs 0.2 and 0.4, ys 0.1 and 0.5 and input 0.3, fraction is 0.5 and the result is
        // 0.3.
        return startY + (fraction * (endY - startY));
    }
}

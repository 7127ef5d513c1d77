/*
 * Holds a start, end and control point as PointF objects. The setters write into the existing
 * objects, so a point returned by a getter reflects any later set call.
 */
package app.model2;

import android.graphics.PointF;

public class TriplePoints {
    private final PointF startPoint;
    private final PointF endPoint;
    private final PointF controlPoint;

    /**
     * Allocates its own three points, each starting at (0, 0).
     */
    public TriplePoints() {
        startPoint = new PointF();
        endPoint = new PointF();
        controlPoint = new PointF();
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(float x, float y) {
        startPoint.set(x, y);
    }

    public PointF getControlPoint() {
        return controlPoint;
    }

    public void setControlPoint(float x, float y) {
        controlPoint.set(x, y);
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(float x, float y) {
        endPoint.set(x, y);
    }

    /**
     * Keeps the caller's PointF objects without copying, so later setters change points the caller
     * still holds.
     */
    public TriplePoints(PointF startPoint, PointF endPoint, PointF controlPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.controlPoint = controlPoint;
    }
}

package app.image4

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.solnero.smartcropperlib.SmartCropper
import kotlin.math.abs

object ImageCropper {

    /**
     * This is 20dp converted to pixels, compared directly with bitmap pixel coordinates.
     */
    private var MIN_GAP = SizeUtils.dp2px(20f)

    /**
     * Ensure a single point stays inside [0,width] / [0,height].
     */
    private fun clampPoint(bitmap: Bitmap, point: Point) {
        // Bounds are inclusive, so a point may equal width or height, one past the last pixel.
        if (point.x < 0) point.x = 0
        if (point.x > bitmap.width) point.x = bitmap.width
        if (point.y < 0) point.y = 0
        if (point.y > bitmap.height) point.y = bitmap.height
    }

    /**
     * Adjust corners to maintain a minimum gap between them.
     */
    private fun adjustCorners(
        bitmap: Bitmap,
        points: Array<Point>,
        imageView: ImageView? = null
    ) {
        val bw = bitmap.width
        val bh = bitmap.height
        var scaleW = bw
        var scaleH = bh
        imageView?.drawable?.let {
            scaleW = it.intrinsicWidth
            scaleH = it.intrinsicHeight
        }
        // The centre is always taken from the bitmap itself
        val halfW = bitmap.width / 2
        val halfH = bitmap.height / 2

        // Expects at least four points in the order TL, TR, BR, BL; fewer throws.
        val p0 = points[0]; val p1 = points[1]; val p2 = points[2]; val p3 = points[3]

        // Top gap
        if (abs(p0.x - p1.x) < MIN_GAP) {
            // Which point moves depends on which side of the bitmap centre it lies.
            if (p0.x > halfW) p0.x = p1.x - MIN_GAP else p1.x = p0.x + MIN_GAP
        }
        // Left gap
        if (abs(p0.y - p3.y) < MIN_GAP) {
            if (p0.y > halfH) p0.y = p3.y - MIN_GAP else p3.y = p0.y + MIN_GAP
        }
        // Right gap
        if (abs(p1.y - p2.y) < MIN_GAP) {
            if (p1.y > halfH) p1.y = p2.y - MIN_GAP else p2.y = p1.y + MIN_GAP
        }
        // Bottom gap
        if (abs(p2.x - p3.x) < MIN_GAP) {
            if (p2.x > halfW) p3.x = p2.x - MIN_GAP else p2.x = p3.x + MIN_GAP
        }

        // Clamp all points to bitmap bounds
        points.forEach { clampPoint(bitmap, it) }
    }

    /**
     * Default crop corners: full-image rectangle or view-based size.
     */
    private fun defaultCorners(bitmap: Bitmap, imageView: ImageView? = null): Array<Point> {
        var w = bitmap.width
        var h = bitmap.height
        imageView?.drawable?.let {
            w = it.intrinsicWidth
            h = it.intrinsicHeight
        }
        // The intrinsic drawable size may differ from the bitmap's; detectCorners clamps the
        // result afterwards.
        return arrayOf(Point(0, 0), Point(w, 0), Point(w, h), Point(0, h))
    }

    /**
     * Detect document corners in a bitmap.
     * @param bitmap      The source image.
     * @param detectOnly  If true, use default full-size rectangle (no Smart Cropper).
     * @param pointFs     Pre-supplied crop points as normalized (x,y) pairs in [0,1].
     *                    If exactly four are given, these are used directly.
     * @param applyAdjust If true, run corner gap adjustment.
     * @param imageView   Optional ImageView for dimension reference.
     * @return Array of 4 corner points (TL, TR, BR, BL).
     */
    fun detectCorners(
        bitmap: Bitmap,
        detectOnly: Boolean = false,
        pointFs: List<PointF> = ArrayList(),
        applyAdjust: Boolean = false,
        imageView: ImageView? = null
    ): Array<Point> {
        val bw = bitmap.width
        val bh = bitmap.height
        var corners: Array<Point>

        // Any count of points other than exactly four, including none, triggers auto-detection.
        if (detectOnly) {
            // Use the full-image rectangle
            corners = defaultCorners(bitmap, imageView)
        } else if (pointFs.isEmpty() || pointFs.size != 4) {
            // Run Smart Cropper auto-detection
            corners = SmartCropper.scan(bitmap)

            // Check if result equals default (no real detection happened)
            val defaults = defaultCorners(bitmap)
            // Compared against the bitmap's own full rectangle, never the view size, since no view
            // is passed.
            val isDefault = corners.indices.all { corners[it] == defaults[it] }
            if (isDefault) {
                // Fall back to inset rectangle (10px margin on each side)
                val margin = 10
                // For example, a 1000x800 bitmap gives (10,10), (990,10), (990,790), (10,790).
                corners = arrayOf(
                    Point(margin, margin),
                    Point(bw - margin, margin),
                    Point(bw - margin, bh - margin),
                    Point(margin, bh - margin)
                )
            }
        } else {
            // Use caller-provided normalized points
            corners = Array(4) { i ->
                Point(
                    (pointFs[i].x * bw).toInt(),
                    (pointFs[i].y * bh).toInt()
                )
            }
        }

        // Apply gap adjustment if requested, otherwise just clamp
        if (applyAdjust) {
            // Gap adjustment ends with a clamp, so both branches return in-bounds points.
            adjustCorners(bitmap, corners)
        } else {
            corners.forEach { clampPoint(bitmap, it) }
        }

        return corners
    }

    /**
     * Rotate a bitmap by the given angle (clockwise, in degrees).
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        // Returns the same instance for zero, so recycle it only once. An angle of 360 still
        // builds a copy.
        if (angle == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // filter=true smooths the resampled pixels at angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

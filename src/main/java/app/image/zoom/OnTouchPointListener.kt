package app.image.zoom

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View

/**
 * This is not a fun interface, so Kotlin callers need an object expression; Java callers may pass
 * a lambda.
 */
interface OnTouchPointListener {
    /**
     * Called when the user touches a view.
     *
     * @param view        The touched view.
     * @param event       The [MotionEvent]
     * @param coordinates The [PointF] describing the touched position.
     */
    fun onTouchPoint(view: View, event: MotionEvent, coordinates: PointF)
}

package ktx

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the view's corners (radius in dp) by clipping it to a rounded outline; 0 removes the rounding. */
fun View.setCornerRadius(radius: Float) {
    val px = radius * resources.displayMetrics.density
    clipToOutline = px > 0f
    outlineProvider = if (px > 0f) object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, px)
        }
    } else ViewOutlineProvider.BACKGROUND
}

package app.image.zoom

import android.widget.ImageView

/**
 * Whether the picture, at the width it is shown, is shorter than the view, so it should sit in
 * the vertical middle rather than at the top; without a picture or size yet, [default].
 */
fun ImageView.shouldCenterVertically(default: Boolean): Boolean {
    val d = drawable ?: return default
    if (d.intrinsicWidth <= 0 || width <= 0) return default
    val shownHeight = d.intrinsicHeight.toFloat() * width / d.intrinsicWidth
    return shownHeight < height
}

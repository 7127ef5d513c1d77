package app.image.zoom

import android.widget.ImageView.ScaleType

/**
 * A data class wrapping the values that tell you about the zoom state.
 */
data class ZoomVariables(val scale: Float, val focusX: Float, val focusY: Float, val scaleType: ScaleType?)

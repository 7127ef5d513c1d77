/*
 * Four margins in dp, converted to pixels by ViewUtil.applyMargins.
 */
package app.util4

data class MarginValues(
    val startDp: Float,
    val endDp: Float,
    val topDp: Float,
    val bottomDp: Float
)

/*
 * Holds a width and height, with Px getters returning them unchanged.
 */
package app.metrics

data class Size(
    val width: Int,
    val height: Int,
) {
    fun getHeightPx(): Int {
        return height
    }

    fun getWidthPx(): Int {
        return width
    }

}

package sizecalc

import app.metrics.Size

/**
 * The size an image is scaled to so that it fits inside maxWidth x maxHeight, keeping its aspect
 * ratio; an image that already fits (or has no size) keeps its own size.
 */
object ImageSizeCalculator {

    fun calculateTargetSize(size: Size, maxWidth: Int, maxHeight: Int): Size {
        if (size.width <= 0 || size.height <= 0) return size
        if (size.width <= maxWidth && size.height <= maxHeight) return size
        val scale = minOf(maxWidth.toDouble() / size.width, maxHeight.toDouble() / size.height)
        return Size(maxOf(1, (size.width * scale).toInt()), maxOf(1, (size.height * scale).toInt()))
    }
}

package app.metrics

data class ImageMetrics(
    val width: Int,
    val height: Int,
    val fileSizeBytes: Long,
) {
    fun aspectRatio(): Double {
        // Always at most 1; 1920x1080 gives 0.5625. A zero longer side gives NaN.
        return shorterSide().toDouble() / longerSide()
    }

    /**
     * Returns the file size in megabytes (MB).
     */
    fun fileSizeMegabytes(): Float {
        return fileSizeBytes / 1024f / 1024f
    }

    fun longerSide(): Int {
        return maxOf(width, height)
    }

    fun shorterSide(): Int {
        return minOf(width, height)
    }

    /**
     * Returns the total number of pixels.
     */
    fun pixelCount(): Long {
        // Widening to Long keeps 50000x50000 from overflowing Int.
        return width.toLong() * height
    }
}

package app.classify

/**
 * The pixel and size limits match only when strictly above; the ratio also matches when equal.
 */
data class ClassificationConfig(
    // Edge classification parameters
    val extremeRatioThreshold: Double = 0.1,
    val pixelCountThreshold: Long = 50_000_000L,     // 50 megapixels
    val fileSizeMbThreshold: Float = 8.0f       // 8MB
)

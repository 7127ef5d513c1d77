package filemetrics

import app.classify.ClassificationConfig
import app.metrics.ImageMetrics
import imagesize.ImageSizeReader
import java.io.File

/**
 * An image file's pixel size and byte size, and the checks the compressor choice makes on them
 * (the same limits FileClassifier uses, from ClassificationConfig).
 */
object FileMetricsExtractor {

    private val limits = ClassificationConfig()

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic", "heif")

    /** Image check for files that arrive from other apps, by name extension. */
    @JvmStatic
    fun isImageFile(file: File): Boolean = file.extension.lowercase(java.util.Locale.ROOT) in IMAGE_EXTENSIONS

    fun extractMetrics(file: File): ImageMetrics {
        val size = ImageSizeReader.decodeImageSize(file.absolutePath)
        return ImageMetrics(size.width, size.height, file.length())
    }

    fun isLargeFile(file: File): Boolean =
        extractMetrics(file).fileSizeMegabytes() > limits.fileSizeMbThreshold

    fun isExtremeRatio(file: File): Boolean =
        extractMetrics(file).aspectRatio() <= limits.extremeRatioThreshold

    fun isUltraHighRes(file: File): Boolean =
        extractMetrics(file).pixelCount() > limits.pixelCountThreshold
}

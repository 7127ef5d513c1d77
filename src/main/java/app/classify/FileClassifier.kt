package app.classify

import app.metrics.ImageMetrics
import filemetrics.FileMetricsExtractor
import java.io.File

/**
 * File classifier
 *
 * Classifies files by pixel count, aspect ratio and file size.
 */
object FileClassifier {

    /**
     * Classify based on file
     */
    fun classifyFile(file: File, cfg: ClassificationConfig = ClassificationConfig()): FileClass {
        val metrics = FileMetricsExtractor.extractMetrics(file)
        return classifyMetrics(metrics, cfg)
    }

    /**
     * Classify based on metric values
     */
    fun classifyMetrics(metrics: ImageMetrics, cfg: ClassificationConfig): FileClass {
        // The first matching branch wins, so a 60-megapixel file with ratio 0.05 is
        // ULTRA_HIGH_RES. Reordering the branches changes results.
        return when {
            // Priority judgment order: Ultra high resolution → Extreme ratio → Large file → Normal
            metrics.pixelCount() > cfg.pixelCountThreshold -> FileClass.ULTRA_HIGH_RES
            // A ratio exactly equal to the threshold, 0.1 by default, counts as extreme.
            metrics.aspectRatio() <= cfg.extremeRatioThreshold -> FileClass.EXTREME_RATIO
            metrics.fileSizeMegabytes() > cfg.fileSizeMbThreshold -> FileClass.LARGE_FILE
            else -> FileClass.NORMAL
        }
    }
}

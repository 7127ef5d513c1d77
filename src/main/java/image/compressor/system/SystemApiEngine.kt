/*
 * Compresses an Android image file by decoding it into a Bitmap, optionally shrinking it, and
 * re-encoding it at the configured quality into a new output file. Every public method runs inside
 * the base engine's safeCompress and ends with toResult on the written file. The resize paths
 * decode the full image, then scale it to the size from resolveMaxSize. The sampled path reads
 * only the image bounds first, so the decoder can subsample while loading. Each path picks the
 * output format first, because the extension and output file are derived from it.
 */
package image.compressor.system

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.compress.CompressConfig
import app.compress.CompressResult
import app.output.OutputResolver
import image.compression.BaseCompressionEngine
import image.format.ImageFormatHelper
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import java.io.FileOutputStream

internal class SystemApiEngine(
    private val ioDispatcher: CoroutineDispatcher,
    outputResolver: OutputResolver
) : BaseCompressionEngine(ioDispatcher, outputResolver) {

    override suspend fun compressResizeThenQuality(file: File, config: CompressConfig): CompressResult = safeCompress {
        // The target size comes from the base engine's resolveMaxSize. createScaledBitmap then
        // stretches to exactly these dimensions, with filtering enabled.
        val (targetWidth, targetHeight) = resolveMaxSize(config)
        val original = BitmapFactory.decodeFile(file.absolutePath)
        val scaled = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true)
        // The full-size bitmap is no longer needed once the scaled copy exists, so its pixel
        // memory is released before encoding.
        original.recycle()

        val compressFormat = resolveOutputFormat(file, config)
        val extension = ImageFormatHelper.extensionOf(compressFormat)
        val outputFile = resolveOutputFile(file, extension, config)
        // use closes the stream even if compress throws, so the file handle is not left open.
        FileOutputStream(outputFile).use { stream ->
            scaled.compress(compressFormat, config.quality, stream)
        }
        scaled.recycle()
        // The result is built only after the stream is closed, so the output file is fully written
        // when it is measured.
        toResult(outputFile, config)
    }

    /**
     * Follows the same decode, exact-scale and encode steps as compressResizeThenQuality.
     */
    override suspend fun compressScale(file: File, config: CompressConfig): CompressResult =
        safeCompress {
            val (targetWidth, targetHeight) = resolveMaxSize(config)
            val original = BitmapFactory.decodeFile(file.absolutePath)
            val scaled = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true)
            original.recycle()

            val compressFormat = resolveOutputFormat(file, config)
            val extension = ImageFormatHelper.extensionOf(compressFormat)
            val outputFile = resolveOutputFile(file, extension, config)
            FileOutputStream(outputFile).use { stream ->
                scaled.compress(compressFormat, config.quality, stream)
            }
            scaled.recycle()
            toResult(outputFile, config)
        }

    /**
     * Re-encodes at the original dimensions, so only the quality setting and format change the
     * output.
     */
    override suspend fun compressQuality(file: File, config: CompressConfig): CompressResult =
        safeCompress {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val compressFormat = resolveOutputFormat(file, config)
            val extension = ImageFormatHelper.extensionOf(compressFormat)
            val outputFile = resolveOutputFile(file, extension, config)
            FileOutputStream(outputFile).use { bitmap.compress(compressFormat, config.quality, it) }
            toResult(outputFile, config)
        }

    // Downscales while decoding via inSampleSize, so the full-size bitmap is
    // never loaded into memory.
    //
    // Scaling happens in power-of-two steps (/2, /4, /8...), so the result lands
    // *near* maxWidth/maxHeight, not exactly. compressScale gives exact output
    // dimensions.
    suspend fun compressSampleByInSampleSize(file: File, config: CompressConfig): CompressResult =
        safeCompress {
            val bitmap = decodeSampledBitmap(file, config.maxWidth, config.maxHeight)
            val compressFormat = resolveOutputFormat(file, config)
            val extension = ImageFormatHelper.extensionOf(compressFormat)
            val outputFile = resolveOutputFile(file, extension, config)
            // The decoded bitmap is already reduced by the sample size, so it is encoded without
            // any further scaling.
            FileOutputStream(outputFile).use { bitmap.compress(compressFormat, config.quality, it) }
            bitmap.recycle()
            toResult(outputFile, config)
        }

    /**
     * Doubles the divisor until integer-divided dimensions fit the given limits. For example,
     * 4000x3000 with limits 1000x1000 tries 1 and 2, then stops at 4 (1000x750). With only one
     * limit, only that side is checked. With neither, the result stays 1.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int?, maxHeight: Int?): Int {
        val outHeight = options.outHeight
        val outWidth = options.outWidth
        var inSampleSize = 1

        when {
            maxWidth != null && maxHeight != null -> {
                while ((outWidth / inSampleSize) > maxWidth || (outHeight / inSampleSize) > maxHeight) {
                    inSampleSize *= 2
                }
            }
            maxWidth != null -> {
                while (outWidth / inSampleSize > maxWidth) {
                    inSampleSize *= 2
                }
            }
            maxHeight != null -> {
                while (outHeight / inSampleSize > maxHeight) {
                    inSampleSize *= 2
                }
            }
        }
        return inSampleSize
    }

    private fun decodeSampledBitmap(file: File, maxWidth: Int?, maxHeight: Int?): Bitmap {
        // The first decode only fills outWidth and outHeight without allocating pixels, which
        // gives calculateInSampleSize the source size.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)

        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
        // inJustDecodeBounds must be cleared, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(file.absolutePath, options)
    }
}

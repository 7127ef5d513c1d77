package compressor

import android.content.Context
import app.compress.CompressConfig
import app.compress.CompressResult
import app.output.OutputResolver
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import image.compression.BaseCompressionEngine
import image.format.ImageFormatHelper
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File

/**
 * Compressor-library engine; every mode resolves the format before the output file, since the file
 * extension comes from it.
 */
class CompressorEngine(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val resolver: OutputResolver,
) : BaseCompressionEngine(ioDispatcher, resolver) {

    /**
     * Compresses with the configured quality, keeping the original dimensions.
     */
    override suspend fun compressQuality(
        file: File,
        config: CompressConfig,
    ): CompressResult = safeCompress {
        // 1. Resolve final format
        val targetFormat = resolveOutputFormat(file, config)

        // 2. Resolve output file based on format
        val ext = ImageFormatHelper.extensionOf(targetFormat)
        // Resolved after the format so the extension matches the encoding written into it.
        val output = resolveOutputFile(file, ext, config)

        // 3. Compress into the output file
        val result = Compressor.compress(context, file) {
            // No resolution constraint here, so the source dimensions are kept.
            quality(config.quality)
            format(targetFormat)
            // Listed last so output receives the result of the preceding constraints.
            destination(output)
        }

        toResult(result, config)
    }


    /**
     * Scales the image down to the configured maximum size.
     */
    override suspend fun compressScale(
        file: File,
        config: CompressConfig,
    ): CompressResult = safeCompress {
        // Resolution limit
        val resolution = resolveMaxSize(config)
        val (maxW, maxH) = resolution

        //  Format resolve
        val targetFormat = resolveOutputFormat(file, config)


        // Output file
        val ext = ImageFormatHelper.extensionOf(targetFormat)
        val output = resolveOutputFile(file, ext, config)

        val result = Compressor.compress(context, file) {
            // No quality constraint, so config.quality is not applied in this mode.
            resolution(maxW, maxH)
            format(targetFormat)
            destination(output)
        }

        toResult(result, config)

    }

    /**
     * Scales the image down to the configured maximum size, then applies the configured quality.
     */
    override suspend fun compressResizeThenQuality(
        file: File,
        config: CompressConfig,
    ): CompressResult = safeCompress {

        // 1. Resolve max size
        val (maxW, maxH) = resolveMaxSize(config)

        // 2. Resolve final format
        val targetFormat = resolveOutputFormat(file, config)

        // 3. Resolve output file based on format
        val ext = ImageFormatHelper.extensionOf(targetFormat)
        val output = resolveOutputFile(file, ext, config)

        // 4. Compress into the output file
        val result = Compressor.compress(context, file) {
            // Resize is listed before quality, matching the order this method promises.
            resolution(maxW, maxH)
            quality(config.quality)
            format(targetFormat)
            destination(output)
        }
        toResult(result, config)
    }
}

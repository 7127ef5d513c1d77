/*
 * Compresses an image file by building an FFmpeg command line and running it through
 * MediaTranscoder, relying on the base engine for output paths and result wrapping. The three
 * public modes each run inside safeCompress and all go through executeFfmpeg. They differ only in
 * whether a scale filter is added and which quality value is passed. executeFfmpeg chooses the
 * output format and file, turns quality into format-specific encoder flags, runs the session and
 * converts its outcome into a CompressResult.
 */
package media.ffmpeg

import android.graphics.Bitmap
import app.compress.CompressConfig
import app.compress.CompressResult
import app.media.transcode.MediaTranscoder
import app.output.OutputResolver
import app.result.utils.isSuccess
import image.compression.BaseCompressionEngine
import image.format.ImageFormatHelper
import kotlinx.coroutines.CoroutineDispatcher
import quality.QualityMapper
import java.io.File

class FFmpegEngine(
    private val mediaTranscoder: MediaTranscoder,
    private val ioDispatcher: CoroutineDispatcher,
    resolver: OutputResolver
) : BaseCompressionEngine(ioDispatcher, resolver) {

    /**
     * Resizes to the resolved maximum size and also applies config.quality, so both steps shrink
     * the output.
     */
    override suspend fun compressResizeThenQuality(
        file: File,
        config: CompressConfig
    ): CompressResult = safeCompress {
        val (mw, mh) = resolveMaxSize(config)
        val sw = buildScaleArgs(mw, mh)

        executeFfmpeg(
            file,
            config.quality,
            config,
            sw
        )
    }

    /**
     * Scaling-only mode: quality is fixed at 100, so any size reduction comes from the scale
     * filter alone.
     */
    override suspend fun compressScale(
        file: File,
        config: CompressConfig
    ): CompressResult = safeCompress {
        val (mw, mh) = resolveMaxSize(config)
        val sw = buildScaleArgs(mw, mh)

        executeFfmpeg(
            file,
            100,
            config,
            sw
        )
    }

    override suspend fun compressQuality(
        file: File,
        config: CompressConfig
    ): CompressResult = safeCompress {
        executeFfmpeg(
            file,
            config.quality,
            config
        )
    }

    /**
     * Builds a filter that forces exactly w by h. For example, (1280, 720) yields -vf
     * scale=1280:720. A zero or negative side throws IllegalArgumentException before ffmpeg is
     * ever started.
     */
    private fun buildScaleArgs(w: Int, h: Int): List<String> {
        require(w > 0 && h > 0) { "Scale 参数必须 >0" }
        return listOf("-vf", "scale=$w:$h")
    }

    private suspend fun executeFfmpeg(
        file: File,
        quality: Int,
        config: CompressConfig,
        extraArgs: List<String>? = null
    ): CompressResult {
        val format = resolveOutputFormat(file, config)
        val outputFile = resolveOutputFile(
            file,
            ImageFormatHelper.extensionOf(format),
            config
        )

        val qualityArgs: List<String> = buildQualityArgs(format, quality)

        // Order matters here: the input comes first, then the filter and encoder options, with the
        // output path last so ffmpeg applies those options to that output.
        val cmd = buildList<String> {
            add("-i")
            add(file.absolutePath)
            extraArgs?.let { addAll(it) }
            addAll(qualityArgs)
            add(outputFile.absolutePath)
        }

        val session = mediaTranscoder.executeSuspend(
            cmd.toTypedArray()
        )

        // A failed session becomes an Error that carries the session's string form; only a
        // successful session reaches toResult.
        return if (!session.isSuccess()) {
            CompressResult.Error(
                RuntimeException("FFmpegKit failed: $session")
            )
        } else {
            toResult(outputFile, config)

        }
    }

    /**
     * Maps the 0–100 quality onto each encoder's own scale through QualityMapper. WEBP is forced
     * lossy and gets both a quality and a compression level.
     */
    private fun buildQualityArgs(format: Bitmap.CompressFormat, quality: Int): List<String> =
        when (format) {

            Bitmap.CompressFormat.JPEG -> {
                listOf("-q:v", QualityMapper.scaleTo31(quality).toString())
            }

            Bitmap.CompressFormat.WEBP -> {
                listOf(
                    "-lossless", "false",
                    "-quality", quality.toString(),
                    "-compression_level",
                    QualityMapper.scaleTo6(quality).toString()
                )
            }

            Bitmap.CompressFormat.PNG -> {
                listOf("-compression_level", QualityMapper.scaleTo9(quality).toString())
            }

            else -> {
                // Any other CompressFormat value falls back to a -crf level with the medium
                // preset.
                listOf(
                    "-crf",
                    QualityMapper.scaleTo51(quality).toString(),
                    "-preset",
                    "medium"
                )
            }
        }
}

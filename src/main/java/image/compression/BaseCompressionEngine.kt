package image.compression

import android.graphics.Bitmap
import app.compress.CompressConfig
import app.compress.CompressResult
import app.output.OutputResolver
import image.format.ImageFormatHelper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 压缩引擎基类。
 *
 * 具体压缩引擎继承此类并实现 [CompressionEngine] 的方法。
 *
 * @property ioDispatcher IO 线程调度器
 * @property resolver 输出文件路径解析器
 */
abstract class BaseCompressionEngine(
    private val ioDispatcher: CoroutineDispatcher,
    private val resolver: OutputResolver
) : CompressionEngine {

    /**
     * 若 [CompressConfig.outputAsBitmap] 为 true 且
     * [CompressConfig.deleteTempFileWhenOutputBitmap] 为 true，
     * 则立即删除临时文件。
     *
     * @param file 待删除的压缩文件
     * @param config 压缩配置
     */
    private fun deleteIfRequired(file: File, config: CompressConfig) {
        // The file is deleted only when both flags are set. The delete result is ignored, so a
        // failed delete leaves the file on disk without an error.
        if (config.outputAsBitmap && config.deleteTempFileWhenOutputBitmap) {
            file.delete()
        }
    }

    /**
     * 解析 maxWidth + maxHeight，null 时抛 IllegalArgumentException。
     *
     * @param config 压缩配置，必须同时设置 maxWidth 和 maxHeight
     * @throws IllegalArgumentException 若 maxWidth 或 maxHeight 为 null
     */
    protected fun resolveMaxSize(config: CompressConfig): Pair<Int, Int> {
        // maxWidth is checked first, so if both values are missing the error names maxWidth.
        val maxWidth = config.maxWidth
            ?: throw IllegalArgumentException(
                "${config.strategyType} 策略需要指定 maxWidth"
            )
        val maxHeight = config.maxHeight
            ?: throw IllegalArgumentException(
                "${config.strategyType} 策略需要指定 maxHeight"
            )
        return Pair(maxWidth, maxHeight)
    }

    /**
     * 委托给 [OutputResolver.resolve] 解析输出文件。
     *
     * @param input 原始输入文件
     * @param ext 目标文件扩展名
     * @param config 压缩配置
     * @return 解析好的输出文件对象
     */
    protected fun resolveOutputFile(
        input: File,
        ext: String,
        config: CompressConfig
    ): File = resolver.resolve(input, ext, config)

    /**
     * 确定输出格式。
     * [CompressConfig.outputFormat] 非 null 时使用用户指定值；
     * 否则取输入文件扩展名，再由 [ImageFormatHelper.getCompressFormat]
     * 映射为 Bitmap.CompressFormat。
     */
    protected fun resolveOutputFormat(
        input: File,
        config: CompressConfig
    ): Bitmap.CompressFormat {
        // An explicit outputFormat always wins over the input file's extension.
        return config.outputFormat
            ?: ImageFormatHelper.getCompressFormat(input.extension)
    }

    /**
     * 安全包装单步压缩执行。
     * 捕获 [Throwable] 并根据类型转换结果分为 Error 或重新抛出（Cancel）。
     */
    protected suspend fun safeCompress(
        block: suspend () -> CompressResult
    ): CompressResult = withContext(ioDispatcher) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: OutOfMemoryError) {
            CompressResult.Error(e)
        } catch (e: Throwable) {
            CompressResult.Error(e)
        }
    }

    /**
     * 成功后执行：根据 [CompressConfig.outputAsBitmap] 决定返回 BitmapResult 还是 FileResult。
     * 调用 [deleteIfRequired] 按需清理临时文件。
     */
    protected suspend fun toResult(file: File, config: CompressConfig): CompressResult =
        withContext(ioDispatcher) {
            if (config.outputAsBitmap) {
                // The file has to be decoded before any deletion, because deleting first would
                // leave nothing to read. decodeFile returns null on undecodable data, and that
                // null is passed into BitmapResult.
                val outBitmap = android.graphics.BitmapFactory.decodeFile(file.absolutePath)
                deleteIfRequired(file, config)
                CompressResult.Success(outBitmap)
            } else {
                // The file is returned as is and the delete flag has no effect here.
                CompressResult.FileResult(file)
            }
        }
}

package app.compress

import android.graphics.Bitmap
import image.compression.CompressorType
import media.compress.CompressMode
import java.io.File

/**
 * 压缩配置类。
 *
 * @property quality         压缩质量。
 * @property maxWidth        输出图片的最大宽度，null 表示未指定。
 * @property maxHeight       输出图片的最大高度，null 表示未指定。
 * @property outputFormat    输出格式，默认 null。
 * @property outputAsBitmap  是否以 Bitmap 形式输出。
 * @property outputFile      指定本次压缩的输出文件路径。
 * @property outputDir       指定输出目录。
 * @property deleteTempFileWhenOutputBitmap  输出为 Bitmap 时，是否删除临时文件
 * @property engineType           压缩引擎类型，默认 SYSTEM_API
 * @property strategyType         压缩策略类型，默认 QUALITY_ONLY
 */
data class CompressConfig(
    val quality: Int = 80,
    val maxWidth: Int? = null,
    val maxHeight: Int? = null,
    val outputFormat: Bitmap.CompressFormat? = null,
    val outputAsBitmap: Boolean = false,
    val outputFile: File? = null,
    val outputDir: File? = null,
    val deleteTempFileWhenOutputBitmap: Boolean = true,
    val engineType: CompressorType = CompressorType.SYSTEM_API,
    val strategyType: CompressMode = CompressMode.QUALITY_ONLY,
)

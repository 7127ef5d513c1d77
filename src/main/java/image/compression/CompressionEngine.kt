package image.compression

import app.compress.CompressConfig
import app.compress.CompressResult
import java.io.File

/**
 * 单个压缩引擎接口。
 */
interface CompressionEngine {

    /**
     * 按最大宽高缩放（ScaleStrategy）。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compressScale(file: File, config: CompressConfig): CompressResult

    /**
     * 先缩放再按质量压缩（ResizeThenQualityStrategy）。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compressResizeThenQuality(file: File, config: CompressConfig): CompressResult

    /**
     * 只按质量压缩（QualityOnlyStrategy）。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compressQuality(file: File, config: CompressConfig): CompressResult
}

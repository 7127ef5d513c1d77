package image.compression

import app.compress.CompressConfig
import app.compress.CompressResult
import java.io.File

/**
 * 单个压缩引擎接口。
 */
interface CompressionEngine {

    /**
     * 主压缩入口。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compress(file: File, config: CompressConfig): CompressResult

    /**
     * 系统 API 压缩专用方法。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compressWithSystemApi(file: File, config: CompressConfig): CompressResult

    /**
     * FFmpeg 压缩专用方法。
     *
     * @param file 原始输入文件
     * @param config 压缩配置
     * @return 压缩结果
     */
    suspend fun compressWithFfmpeg(file: File, config: CompressConfig): CompressResult
}

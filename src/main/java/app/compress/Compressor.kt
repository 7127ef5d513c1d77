package app.compress

import java.io.File

/**
 * 核心压缩接口。
 *
 * 语义：将 [source] 压缩为满足 [config] 的图片。
 *
 * @return [CompressResult]
 */
interface Compressor {
    /**
     * Suspending; a missing engine or strategy is reported as a Failure result.
     */
    suspend fun compress(
        source: File,
        config: CompressConfig,
    ): CompressResult
}

/*
 * Sampling compression that works only through SystemApiEngine's compressSampleByInSampleSize.
 */
package media.compress

import app.compress.CompressConfig
import app.compress.CompressResult
import image.compression.CompressionEngine
import image.compressor.system.SystemApiEngine
import java.io.File

class SampleByInSampleSizeStrategy : CompressStrategy {
    // 只有 SystemApiEngine 支持，其它引擎或无结果时返回失败
    override suspend fun compress(file: File, config: CompressConfig, engine: CompressionEngine): CompressResult {
        if (engine is SystemApiEngine) {
            val result = engine.compressSampleByInSampleSize(file, config)
            if (result != null) return result
        }
        // Failure is returned as an Error result rather than thrown, so callers handle it like any
        // other engine failure.
        return CompressResult.Error(UnsupportedOperationException("Sampling strategy only supported by SystemApiEngine"))
    }
}

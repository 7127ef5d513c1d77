/*
 * Scale compression that delegates to the engine's compressScale and returns its result unchanged.
 */
package media.compress

import app.compress.CompressConfig
import app.compress.CompressResult
import image.compression.CompressionEngine
import java.io.File

class ScaleStrategy : CompressStrategy {
    override suspend fun compress(file: File, config: CompressConfig, engine: CompressionEngine): CompressResult {
        return engine.compressScale(file, config)
    }
}

/*
 * Quality-only compression that passes the file and config straight to the engine's
 * compressQuality and returns its result unchanged.
 */
package media.compress

import app.compress.CompressConfig
import app.compress.CompressResult
import image.compression.CompressionEngine
import java.io.File

class QualityOnlyStrategy : CompressStrategy {
    override suspend fun compress(file: File, config: CompressConfig, engine: CompressionEngine): CompressResult {
        return engine.compressQuality(file, config)
    }
}

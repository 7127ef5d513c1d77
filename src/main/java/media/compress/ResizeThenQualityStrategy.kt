/*
 * Resize-then-quality compression that leaves all the work to the engine's
 * compressResizeThenQuality and returns what it gives back.
 */
package media.compress

import app.compress.CompressConfig
import app.compress.CompressResult
import image.compression.CompressionEngine
import java.io.File

class ResizeThenQualityStrategy : CompressStrategy {
    override suspend fun compress(file: File, config: CompressConfig, engine: CompressionEngine): CompressResult {
        return engine.compressResizeThenQuality(file, config)
    }
}

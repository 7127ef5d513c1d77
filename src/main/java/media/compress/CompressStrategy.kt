/*
 * One compression mode: a suspend call that runs a file and config through a given engine.
 */
package media.compress

import app.compress.CompressConfig
import app.compress.CompressResult
import image.compression.CompressionEngine
import java.io.File

interface CompressStrategy {
    suspend fun compress(
        file: File,
        config: CompressConfig,
        engine: CompressionEngine
    ): CompressResult
}

/*
 * Looks up an engine and a strategy in the injected maps, keyed by the config's engine type and
 * strategy type. It then passes the source, the config and the engine to the strategy. A missing
 * key returns an Error result that lists the available keys instead of throwing. The engine is
 * checked first.
 */
package app.compress

import image.compression.CompressionEngine
import image.compression.CompressorType
import media.compress.CompressMode
import media.compress.CompressStrategy
import java.io.File

/**
 * 根据 [CompressConfig.engineType] 动态路由到对应的 [CompressionEngine]
 * 并由 [CompressStrategy] （由 [CompressConfig.strategyType] 决定）执行。
 */
class RoutingCompressor(
    private val engines: Map<CompressorType, CompressionEngine>,
    private val strategies: Map<CompressMode, CompressStrategy>,
) : Compressor {

    override suspend fun compress(
        source: File,
        config: CompressConfig,
    ): CompressResult {
        val engine = engines[config.engineType]
            ?: return CompressResult.Error(
                IllegalArgumentException("Unknown engine '${config.engineType}'. Available: ${engines.keys}")
            )
        val strategy = strategies[config.strategyType]
            ?: return CompressResult.Error(
                IllegalArgumentException("Unknown strategy '${config.strategyType}'. Available: ${strategies.keys}")
            )

        // The strategy's result is returned unchanged, whether it succeeds or fails.
        return strategy.compress(source, config, engine)
    }
}

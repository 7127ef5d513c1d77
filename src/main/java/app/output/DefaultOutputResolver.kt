/*
 * Resolves the output file for a compression run by the three rules in the class comment. Each
 * branch creates missing parent directories before returning, and an input with no parent and no
 * configured directory fails via error().
 */
package app.output

import app.compress.CompressConfig
import java.io.File

/**
 * 默认的输出路径策略
 * 1) CompressConfig#outputFile不为null, 则直接用用
 * 2) CompressConfig#outputDir不为null则输出到指定目录, 名称为: 原名_cmp_输出时间戳.ext
 * 3) 否则输出到input的目录下, 名称为: 原名_cmp_输出时间戳.ext
 */
class DefaultOutputResolver: OutputResolver {
    override fun resolve(input: File, outputExt: String, config: CompressConfig): File {
        val outputFile = config.outputFile
        if (outputFile != null) {
            outputFile.parentFile?.mkdirs()
            return outputFile
        }
        val outputDir = config.outputDir ?: input.parentFile ?: error("无法获取输出目录")
        // For example, input clip.mp4 with outputExt mp3 gives clip_cmp_ followed by the current
        // milliseconds and .mp3.
        val outputFileName = "${input.nameWithoutExtension}_cmp_${System.currentTimeMillis()}.${outputExt}"
        val outputFile4SameName = File(outputDir, outputFileName)
        outputFile4SameName.parentFile?.mkdirs()
        return outputFile4SameName
    }
}

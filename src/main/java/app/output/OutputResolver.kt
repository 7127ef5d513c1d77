/*
 * Maps an input file, a target extension and a config to the file to write.
 */
package app.output

import app.compress.CompressConfig
import java.io.File

interface OutputResolver {
    /**
     *  获取输出路径, 如果输出文件的目录不存在, 则会自动创建
     */
    fun resolve(input: File, outputExt: String, config: CompressConfig): File
}

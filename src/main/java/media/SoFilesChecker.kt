/*
 * True when every registered library's file exists; an empty registry also yields true.
 */
package media

import java.io.File

object SoFilesChecker {

    /**
     * 检查所有 SO 文件是否存在
     */
    fun allSoFilesExist(): Boolean = SoLibraryRegistry.getLibNames().all {
        File(SoLibraryRegistry.getSoFilePath(it)).exists()
    }
}

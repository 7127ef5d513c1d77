package listeners

import java.io.File

/** Result of moving one file (FileRWExtUtil.moveFile). */
interface FileMoveListener {
    fun onFileMoveComplete(newFile: File)

    /** errCode is the string resource id of the reason. */
    fun onFileMoveFail(errCode: Int)
}

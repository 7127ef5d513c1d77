package fileutil

import java.io.File

/** Document checks for files that arrive from other apps (shared or opened with the app). */
object FileUtil {
    /** A document the file-to-text model converts: eb, pdf, doc, docx or txt. */
    @JvmStatic
    fun isDocumentFile(file: File): Boolean =
        files.FileUtil.isEb(file) || files.FileUtil.isPdf(file) || files.FileUtil.isDoc(file) ||
            files.FileUtil.isDocx(file) || files.FileUtil.isTxt(file)
}

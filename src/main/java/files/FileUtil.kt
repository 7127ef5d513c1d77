package files

import java.io.File

/**
 * File-type checks by extension, for the file-to-text model: which converter (eb2txt, pdf2txt,
 * word2txt) a chosen document goes to, or whether it is read locally as plain text.
 */
object FileUtil {
    private fun File.ext() = extension.lowercase()

    @JvmStatic fun isEb(file: File) = file.ext() == "eb"
    @JvmStatic fun isPdf(file: File) = file.ext() == "pdf"
    @JvmStatic fun isDoc(file: File) = file.ext() == "doc"
    @JvmStatic fun isDocx(file: File) = file.ext() == "docx"
    @JvmStatic fun isTxt(file: File) = file.ext() == "txt"
    /** A document the file-to-text model converts: eb, pdf, doc, docx or txt (files shared from other apps). */
    @JvmStatic fun isDocumentFile(file: File) = isEb(file) || isPdf(file) || isDoc(file) || isDocx(file) || isTxt(file)
    @JvmStatic fun isReadable(file: File) = file.isFile && file.canRead()
}

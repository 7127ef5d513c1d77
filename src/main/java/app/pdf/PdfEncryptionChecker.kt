/*
 * Reports whether a PDF file is encrypted and whether a password opens it, using PdfBox loads held
 * only in main memory on the IO dispatcher. isEncrypted first tries an empty password, and if
 * loading fails for any other reason it scans the file's opening bytes for an encryption marker.
 * Each loaded document is closed by use, so only a boolean comes back.
 */
package app.pdf

import com.welbevel.utilslib.utils.LogUtils
import com.tom_roush.pdfbox.io.MemoryUsageSetting
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfEncryptionChecker : EncryptionChecker {
    override suspend fun isEncrypted(file: File): Boolean = withContext(Dispatchers.IO) {
        try {
            // If this call returns, use closes the result and the file counts as unencrypted. A
            // InvalidPasswordException counts as encrypted, and any other failure falls back to the byte scan.
            PDDocument.load(file, "", MemoryUsageSetting.setupMainMemoryOnly()).use { return@withContext false }
        } catch (e: InvalidPasswordException) {
            return@withContext true
        } catch (e: Throwable) {
            LogUtils.log("Encrypt check encrypt error: $e")
            scanForEncryptMarker(file)
        }
    }

    /**
     * Returns true only when the document loads with this password; a rejected password and any
     * other load error both give false, and only the latter is logged.
     */
    override suspend fun isPasswordValid(file: File, password: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                PDDocument.load(
                    file,
                    password,
                    MemoryUsageSetting.setupMainMemoryOnly()
                ).use {
                    return@withContext true
                }
            } catch (e: InvalidPasswordException) {
                false
            } catch (e: Exception) {
                LogUtils.log("Password check error: $e")
                false
            }
        }

    /**
     * Isolates this fallback for isEncrypted; it checks a single read of at most 2048 bytes, so a
     * marker further into the file is not seen.
     */
    private fun scanForEncryptMarker(file: File): Boolean {
        return try {
            BufferedInputStream(file.inputStream(), 8192).use { input ->
                val buffer = ByteArray(2048)
                // read returns -1 for an empty file; coercing that to 0 gives an empty string and
                // therefore false.
                val bytesRead = input.read(buffer).coerceAtLeast(0)
                String(buffer, 0, bytesRead, Charsets.UTF_8).contains("/Encrypt ")
            }
        } catch (e: IOException) {
            LogUtils.log("fallback scan failed I/O error: $e")
            false
        } catch (e: Exception) {
            LogUtils.log("fallback scan unexpected error: $e")
            false
        }
    }
}

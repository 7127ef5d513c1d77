package app.pdf

import com.welbevel.utilslib.utils.LogUtils
import eh.c_2
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfEncryptionChecker : EncryptionChecker {
    override suspend fun isEncrypted(file: File): Boolean = withContext(Dispatchers.IO) {
        try {
            // If this call returns, use closes the result and the file counts as unencrypted. A
            // c_2 failure counts as encrypted, and any other failure falls back to the byte scan.
            bh.b_2.b(file, "", zg.b_2.h()).use { return@withContext false }
        } catch (e: c_2) {
            return@withContext true
        } catch (e: Throwable) {
            LogUtils.log("Encrypt check encrypt error: $e")
            scanForEncryptMarker(file)
        }
    }

    override suspend fun isPasswordValid(file: File, password: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                bh.b_2.b(
                    file,
                    password,
                    zg.b_2.h()
                ).use {
                    return@withContext true
                }
            } catch (e: c_2) {
                false
            } catch (e: Exception) {
                LogUtils.log("Password check error: $e")
                false
            }
        }

    private fun scanForEncryptMarker(file: File): Boolean {
        return try {
            BufferedInputStream(file.inputStream(), 8192).use { input ->
                val buffer = ByteArray(2048)
                // read returns -1 on an empty file; clamping to 0 gives an empty string and false.
                // Only one read of up to 2048 bytes is scanned.
                val bytesRead = input.read(buffer).coerceAtLeast(0)
                // Needs the trailing space to match.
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

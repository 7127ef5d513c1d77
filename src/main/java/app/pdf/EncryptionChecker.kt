package app.pdf

import java.io.File

/**
 * Checks encryption status and password validity.
 */
interface EncryptionChecker {
    /**
     * Implementations may suspend for file I/O.
     */
    suspend fun isEncrypted(file: File): Boolean
    suspend fun isPasswordValid(file: File, password: String): Boolean
}

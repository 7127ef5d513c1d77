/*
 * Opens a document through the activity's file-to-text model. If the file exists and is encrypted,
 * the file is stored on the activity and the password dialog is shown instead. Otherwise the file
 * is converted to plain text.
 */
package com.solnero.androidrecorder.module.main.activity

import media.util.FileUtils2 as FileUtil
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import java.io.File

class LoadDocumentCoroutine(private val file: File, private val activity: MainActivity) {

    suspend operator fun invoke() {
        val isFileExists = FileUtil.isFileExists(file)

        // Encrypted documents ask for a password before being converted
        if (fileEncrypted(isFileExists)) {
            MainActivity.setPasswordFile(activity, file)
            MainActivity.getPasswordDialog(activity).show()
            // Returning here skips the conversion until a password is entered.
            return
        }

        activity.fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
    }


    private suspend fun fileEncrypted(isFileExists: Boolean): Boolean {
        // The encryption check runs even for a missing file; only the combined result with the
        // existence flag is used.
        val isEncrypted = activity.fileToTextModel.isFileEncrypted(file)
        return isFileExists && isEncrypted
    }
}

/*
 * Checks a chosen audio file for MainActivity and routes it. Unsupported content gets a tip
 * dialog. A format mismatch gets a confirm dialog, and a matching file starts the import.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.view.dialog.DialogUtils
import media.AudioFileUtil
import media.AudioFileUtil as AudioFormatChecker
import media.util.FileUtils2
import java.io.File
import dialogs.DialogUtils as DialogHelper

/** 检查音频文件格式，并在需要导入时启动导入流程。 */
internal class LoadAudioCoroutine(
    private val path: String,
    private val activity: MainActivity,
) {
    operator fun invoke() {
        val file = File(path)
        // Only content of none of the formats the import converts is refused.
        if (!(AudioFormatChecker.isWav(file)
            || AudioFormatChecker.isMp3(file)
            || AudioFormatChecker.isM4a(file)
            || AudioFormatChecker.getFormat(file) in setOf("aac", "amr", "ogg")
            || AudioFormatChecker.getFormat(file) == "flac")
        ) {
            // Any loading dialog still open is dismissed so the tip replaces it, and the new tip
            // dialog is stored in the same field for later dismissal.
            if (activity.loadingDialog != null) {
                DialogHelper.dismiss(activity.loadingDialog!!)
            }
            activity.loadingDialog =
                DialogUtils.showTipDialog(activity, activity.getString(R.string.not_support_format))
            return
        }

        // The progress dialog is shown before the match check and is closed again only on the
        // mismatch path; on a match it is left open while startImportFile runs.
        DialogHelper.show(activity.importAudioModel.progressDialog)
        val format = AudioFileUtil.getFormat(file)
        val formatMatch = FileUtils2.isFormatMatch(file, format)
        // A false result from isFormatMatch for the detected format leads to the confirm dialog
        // instead of an import.
        if (!formatMatch) {
            DialogHelper.dismiss(activity.importAudioModel.progressDialog)
            activity.showConfirmDialogFor(file)
        } else {
            // A fresh File is built from path and passed with null as the first argument.
            activity.importAudioModel.startImportFile(null, File(path))
        }
    }
}

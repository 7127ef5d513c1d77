/*
 * Routes a chosen file to transcription. A file that is readable and that fileToTextModel reports
 * as encrypted is kept on the activity while the password dialog opens. Any other file goes
 * straight to doOperate with TXT output.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import files.FileUtil
import java.io.File

internal class TranscribeCoroutine(private val file: File,private val activity: RecorderPromptActivity) {

    internal suspend fun invokeSuspend() {
        val isReadable = FileUtil.isReadable(file)
        val isEncy = activity.fileToTextModel.isFileEncrypted(file)
        //加密且可直接读
        if (isReadable && isEncy) {
            activity.recordedFile = file
            activity.passwordDialog.show()
        } else {
            activity.fileToTextModel.doOperate(
                file,
                EnVoiceOutputTextFormat.TXT
            )
        }


    }
}

/*
 * Inserts the text held by the FileToTextUseCase at the cursor of the activity's editor. It does
 * so only when that text is non-empty and the length from WordCountCoroutine, run on the IO
 * dispatcher, fits the activity's maxTextLength; otherwise it only shows a toast.
 */
package com.solnero.androidrecorder.module.record.activity

import android.text.TextUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import app.ui.text.insertAtCursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.toast.ToastManager

class ApplyTextContent(
    private val fileToText: FileToTextUseCase,
    private val activity: CalnoTroActivity,
) {
    suspend fun apply() {
        val newText = fileToText.content
        if (TextUtils.isEmpty(newText)) {
            ToastManager.showNonEmptyMessageAlt(activity.getString(R.string.file_word_none))
            return
        }
        val totalLength = withContext(Dispatchers.IO) {
            WordCountCoroutine(newText, activity).run()
        }
        val maxLength = activity.maxTextLength
        // The limit is inclusive: with a maximum of 500, a count of exactly 500 is still inserted.
        if (totalLength <= maxLength) {
            val binding = activity.binding
            binding.editText.insertAtCursor(newText)
        } else {
            ToastManager.showNonEmptyMessageAlt(activity.getString(R.string.text_to_voice_word_exceed_hint))
        }
    }
}

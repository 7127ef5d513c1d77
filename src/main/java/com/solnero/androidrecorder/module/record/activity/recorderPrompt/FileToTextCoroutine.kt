/*
 * Inserts text loaded by FileToTextUseCase at the editor's selection, keeping the editor at no
 * more than 50,000 graphemes. Empty or null content, a full editor, or a result still over 50,000
 * chars each end with a toast and no insertion.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.text.TextUtils
import app.ui.text.countGraphemes

import app.ui.text.replaceSelection
import app.ui.text.takeCharacters
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import ui.toast.ToastManager

internal class FileToTextCoroutine(
    private val fileToTextUseCase: FileToTextUseCase,
    private val activity: RecorderPromptActivity
) {

    internal fun invokeSuspend() {
        val result = fileToTextUseCase.content
        if (TextUtils.isEmpty(result)) {
            ToastManager.showTextResource(R.string.import_completed_no_text_info_found)
            return
        }
        val etResult = activity.binding.editText
        val maxCharactersAllowed = etResult.text.countGraphemes()
        val inputTextMaxCount = 50000
        // This is the number of graphemes still free. An editor holding 49,990 leaves 10, so a
        // 25-grapheme import goes through takeCharacters(10).
        val maxInputCount = inputTextMaxCount - maxCharactersAllowed
        if(maxInputCount<=0){
            ToastManager.showNonEmptyMessage(activity.getString(R.string.input_is_to_limit_format,inputTextMaxCount))
            return
        }
        val originCount = result.countGraphemes()
        val newResult = if (originCount > maxInputCount) {
            result.takeCharacters(maxInputCount)
        } else {
            result
        }
        // This check counts UTF-16 chars, not graphemes, so text with many surrogate pairs can
        // still be refused here.
        if (newResult.length > inputTextMaxCount) {
            ToastManager.showNonEmptyMessage(activity.getString(R.string.input_is_to_limit_format,inputTextMaxCount))
            return
        }
        etResult.replaceSelection(newResult)
    }
}

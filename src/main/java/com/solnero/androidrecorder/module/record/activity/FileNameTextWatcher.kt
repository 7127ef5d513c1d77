/*
 * Cleans the file-name field after each edit. Leading blanks and control characters are trimmed. A
 * name with invalid characters brings up a toast and has reserved device names and forbidden
 * characters removed; otherwise the field's text becomes the activity's title.
 */
package com.solnero.androidrecorder.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import com.solnero.androidrecorder.R
import java.util.regex.Pattern
import app.util.FileNameUtils
import ui.toast.ToastManager

class FileNameTextWatcher(
    private val activity: AudioEditorActivity
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        var content = editable.toString()
        // Drop leading blanks typed in front of the name
        if (editable.length > AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.text.toString().trimStart { it <= ' ' }.length) {
            content = AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.text.toString().trimStart { it <= ' ' }
            // Setting the text runs this watcher again with the trimmed content.
            AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.setText(content)
        }
        if (content.isNotEmpty() && FileNameUtils.hasInvalidFileChars(content)) {
            ToastManager.showTextResource(R.string.file_has_invalid_chars)
            val cursorPos = AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.selectionStart
            // Remove reserved device names and characters not allowed in file names
            val sanitized = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
                .matcher(content)
                .replaceAll("")
            AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.setText(sanitized)
            // The cursor goes back one place if that is still inside the new text: cursor 5
            // becomes 4, while cursor 0 is left where setText put it.
            if (cursorPos - 1 in 0..sanitized.length) {
                AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.setSelection(cursorPos - 1)
            }
        } else {
            // Only text that passed the character check is stored as the title.
            AudioEditorActivity.setTitleText(
                activity,
                AudioEditorActivity.getBinding(activity).controlBinding.fileNameInput.text.toString()
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}

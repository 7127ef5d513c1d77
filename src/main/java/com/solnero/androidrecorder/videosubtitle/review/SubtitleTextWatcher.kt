/*
 * Cleans the subtitle title as the user types and then passes the result to the activity. Leading
 * characters up to and including space are trimmed first. Text that hasInvalidChars flags is
 * stripped with a regex and the user is warned. Any other text is stored as both the saved title
 * and the file name.
 */
package com.solnero.androidrecorder.videosubtitle.review

import android.text.Editable
import android.text.TextWatcher
import com.solnero.androidrecorder.R
import util.hasInvalidChars
import ui.toast.ToastManager
import java.util.regex.Pattern

class SubtitleTextWatcher(private val activity: VideoSubReviewActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        s.run {
            var subtitleText = this.toString()
            // Leading blanks and control characters are stripped from the edit text
            if ((this.length > activity.mBinding.controls.subtitleEditText.text.toString().trimStart { it <= ' ' }.length)) {
                subtitleText = activity.mBinding.controls.subtitleEditText.text.toString().trimStart { it <= ' ' }
                activity.mBinding.controls.subtitleEditText.setText(subtitleText)
            }
            // Matches a reserved device name such as CON or COM1 as the whole text, or runs of
            // control characters, zero-width characters and the characters \ ? * : ; | / < >.
            val invalidCharRegex = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)"
            if (subtitleText.isNotEmpty() && subtitleText.hasInvalidChars()) {
                ToastManager.showTextResource(R.string.invalid_filename_characters)
                // The cursor position is taken before setText, because setText moves it.
                val selectionStart = activity.mBinding.controls.subtitleEditText.selectionStart
                Pattern.compile(invalidCharRegex).matcher(subtitleText).apply {
                    val replaced = replaceAll("")
                    activity.mBinding.controls.subtitleEditText.setText(replaced)
                    // The cursor moves back by one to where the removed character was. For
                    // example, "ab?" with the cursor at 3 becomes "ab" with the cursor at 2. If
                    // the position falls outside the new text, the cursor is not moved.
                    if (selectionStart - 1 in 0..replaced.length) {
                        activity.mBinding.controls.subtitleEditText.setSelection(selectionStart - 1)
                    }
                }
            } else {
                // Both values come from the field as it stands now, after any trimming above.
                activity.setSavedTitle(activity.mBinding.controls.subtitleEditText.text.toString())
                activity.setFileName(activity.mBinding.controls.subtitleEditText.text.toString())
            }
        }
    }
}

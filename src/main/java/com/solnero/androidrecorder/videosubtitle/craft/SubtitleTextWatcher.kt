/*
 * Keeps the title input usable as a file name. After each edit it strips leading whitespace and
 * the characters the filter rejects, and it stores accepted text in lastTitle. Each setText here
 * re-enters afterTextChanged, so rewritten text is checked again.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import android.text.Editable
import android.text.TextWatcher
import app.util.FileNameUtils
import com.solnero.androidrecorder.R
import ui.toast.ToastManager
import java.util.regex.Pattern

class SubtitleTextWatcher internal constructor(
    private val activity: VideoSubCraftActivity
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable) {
        var s = editable.toString()
        // 首先检测全空格
        val editableLength = editable.length
        val samInput = activity.binding.includedControls.titleInput.text.toString()
        var samTrimmed: CharSequence = ""
        // Trims only leading characters at or below a space. For example, '  ab' gives 'ab', and
        // all-whitespace input gives an empty string.
        for (k in 0 until samInput.length) {
            if (samInput[k] > ' ') {
                samTrimmed = samInput.subSequence(k, samInput.length)
                break
            }
        }
        val len = samTrimmed.toString().length
        // If the edited text is longer than the trimmed title, leading whitespace was present, so
        // the field is replaced with the trimmed text.
        if (editableLength > len) {
            val sInput = activity.binding.includedControls.titleInput.text.toString()
            var sTrimmed: CharSequence = ""
            for (k in 0 until sInput.length) {
                if (sInput[k] > ' ') {
                    sTrimmed = sInput.subSequence(k, sInput.length)
                    break
                }
            }
            s = sTrimmed.toString()
            activity.binding.includedControls.titleInput.setText(s)
        }
        if (s.isNotEmpty() && FileNameUtils.hasInvalidFileChars(s)) {
            ToastManager.showTextResource(R.string.file_name_cannot_contains_special_char)
            var curIndex = activity.binding.includedControls.titleInput.selectionStart
            // 过滤文件名中的非法字符
            val pattern = Pattern.compile("^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)")
            // Removes reserved device names, plus control, slash, colon, pipe and similar
            // characters and zero-width marks.
            s = pattern.matcher(s).replaceAll("")
            activity.binding.includedControls.titleInput.setText(s)
            val length: Int = s.length
            // Moves the cursor back one for the removed character. For example, typing '*' at the
            // end of 'ab*' (selection 3) leaves 'ab' with the cursor at 2.
            curIndex -= 1
            if (curIndex >= 0 && curIndex <= length) {
                activity.binding.includedControls.titleInput.setSelection(curIndex)
            }
        } else {
            // Only text that passed the check is stored as lastTitle.
            activity.lastTitle = activity.binding.includedControls.titleInput.text.toString()
        }
    }
}

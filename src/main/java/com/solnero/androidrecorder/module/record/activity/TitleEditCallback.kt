/*
 * On keyboard hide, locks the title field, triggers the activity's save button, and when the title
 * is blank saves the hint as the title and shows it.
 */
package com.solnero.androidrecorder.module.record.activity

import android.widget.EditText
import com.solnero.androidrecorder.common.util.keyboard.KeyboardObserver
import com.solnero.androidrecorder.view.edittext.EditTextUtils

class TitleEditCallback(
    private val text: EditText,
    private val activity: RecordAndTranslatingActivityAB
) :
    KeyboardObserver.KeyboardListener {
    override fun onKeyboardHidden(height: Int) {
        EditTextUtils.setEditable(text, false)
        activity.binding.saveButton.callOnClick()
        // Whitespace-only text counts as blank here.
        if (activity.binding.titleLayout.titleBarText.text.trim().isEmpty()) {
            activity.viewModel.saveTitle(activity.binding.titleLayout.titleBarText.hint.toString())
            activity.binding.titleLayout.titleBarText.setText(activity.viewModel.title)
        }
    }

    override fun onKeyboardShown(height: Int) {
    }
}

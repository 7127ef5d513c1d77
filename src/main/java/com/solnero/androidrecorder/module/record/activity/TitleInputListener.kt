package com.solnero.androidrecorder.module.record.activity

import android.widget.EditText
import app.edit.EditTextHelper
import app.keyboard.KeyboardHeightWatcher

/**
 * When the keyboard hides, drops focus from the title and refills an empty title from its hint.
 */
internal class TitleInputListener(
    private val text: EditText,
    private val activity: RecordAndTranslatingActivity
) : KeyboardHeightWatcher.KeyboardHeightListener {

    override fun onKeyboardShown(keyboardHeight: Int) {
        // Keyboard shown - no action needed
    }

    override fun onKeyboardHidden(keyboardHeight: Int) {
        EditTextHelper.setTouchFocusState(text, false)
        activity.binding.bottomLayout.callOnClick()
        val titleBarText = activity.binding.titleLayout.titleBarText.text
        // Trimming treats a whitespace-only title as empty, so it is replaced by the hint.
        if (titleBarText.trim().isEmpty()) {
            activity.viewModel.updateTitle(activity.binding.titleLayout.titleBarText.hint.toString())
            // The field is refilled from the view model, so view and model hold the same title.
            activity.binding.titleLayout.titleBarText.setText(activity.viewModel.getTitleText())
        }
    }
}

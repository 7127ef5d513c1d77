/*
 * Starts sharing a recording's recognized and translated text. With no translation the share runs
 * at once with format index 0. Otherwise the export-format dialog is shown, and
 * ShareFormatCallback shares with the picked index.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isTranslateEmpty
import ui.DialogUtils

internal class ShareDialogCoroutine(
    private val item: FileExtItem,
    private val fragment: AudioReviewFragment,
    private val shareType: Int,
    private val recognizeFile: String,
    private val translateFile: String
) {
    fun execute() {
        if (item.isTranslateEmpty()) {
            val activity = fragment.requireActivity()

            fragment.audioContentShareModel.shareRecognizeAndTranslate(
                activity, item, shareType, 0, recognizeFile, translateFile,
                R.string.share_text_please_choose_a_third_party_app
            )
        } else {
            // Any open instance is dismissed before safeShow reopens it with a new callback
            // carrying this item and the file strings.
            DialogUtils.dismiss(fragment.mExportResultSelectDialog)
            fragment.mExportResultSelectDialog.safeShow(
                ShareFormatCallback(
                    fragment,
                    item,
                    shareType,
                    recognizeFile,
                    translateFile
                )
            )
        }
    }
}

/*
 * Shares a file item's recognized and translated text through the fragment's
 * audioContentShareModel, with a label chosen by whether speaker split is on.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.tracking.getToggleLabelRes
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isTranslateEmpty
import dialog.DialogUtils

internal suspend fun shareRecognizeAction(
    fragment: FileFragment,
    item: FileExtItem,
    value: Int,
    recognizeWithRole: String,
    translate: String
) {
    // With no translation, sharing starts at once and passes 0 as the progress value.
    if (item.isTranslateEmpty()) {
        fragment.audioContentShareModel.shareRecognizeAndTranslate(
            fragment.requireActivity(),
            item,
            value,
            0,
            recognizeWithRole,
            translate,
            getToggleLabelRes(FileFragment.isSpeakerSplitOn(fragment))
        )

    } else {
        // Otherwise, the progress dialog is dismissed and then shown again through safeShow, and
        // sharing runs inside it with the progress value that safeShow supplies.
        DialogUtils.dismiss(FileFragment.progressDialogOf(fragment))
        FileFragment.progressDialogOf(fragment).safeShow { progress ->
            fragment.audioContentShareModel.shareRecognizeAndTranslate(
                fragment.requireActivity(),
                item,
                value,
                progress,
                recognizeWithRole,
                translate,
                getToggleLabelRes(FileFragment.isSpeakerSplitOn(fragment))
            )
        }
    }
}

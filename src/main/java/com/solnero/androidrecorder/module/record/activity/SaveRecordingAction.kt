/*
 * A callback that hands the view model's current record, as a file at its path together with its
 * folder name, to the activity's auto-split model.
 */
package com.solnero.androidrecorder.module.record.activity

import java.io.File

internal class SaveRecordingAction(
    private val activity: AudioReviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.autoSplitModel.split(
            File(AudioReviewActivity.peekViewModel(activity).record.filePath),
            AudioReviewActivity.peekViewModel(activity).record.folderName
        )
    }
}

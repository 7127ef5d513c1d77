/*
 * Handles naming a new speaker: it logs the names, records a rename click, rebuilds the speaker
 * list with the new name and color, and stores the speaker in the repository.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import app.subtitle4.SpeakerRepo

internal class SpeakerRenameHandler(private val activity: MultProofEditActivity) {
    operator fun invoke(oldSpeaker: String, newSpeaker: String, colorId: Int) {
        LogUtils.i("oldSpeaker=$oldSpeaker, speaker=$newSpeaker colorId=$colorId")
        // 多说话人说话人重命名
        trackHdEventButtonClick(
            activity,
            R.string.mult_speakers,
            R.string.c_multi_proofreading_spk_number,
            R.string.c_settings_rename
        )
        // Without a speaker adapter, neither the list nor the repository is updated; only the log
        // and the click event happen.
        activity.speakerAdapter?.let {
            it.submitList(
                activity.createSpeakerList(
                    adapter = it,
                    newSpeakerName = newSpeaker,
                    color = colorId
                )
            )
            // The speaker is added under the file id as a Long, the same form the scheduled save
            // uses.
            SpeakerRepo.addSpeaker(
                activity.mFileExtItem.id.toLong(),
                newSpeaker,
                colorId
            )
        }
    }
}

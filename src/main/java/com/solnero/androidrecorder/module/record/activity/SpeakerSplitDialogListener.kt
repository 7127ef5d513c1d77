/*
 * Handles the two buttons of the mode-switch dialog shown over the multi-speaker editor. The left
 * button records a click event, marks the file as not multi-speaker split, reopens the review
 * screen and finishes the editor. The right button only closes the dialog.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.ActivityUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import app.navigation.GotoActivityUtil

class SpeakerSplitDialogListener(private val activity: MultProofEditActivity) :
    OkCancelDialog.OkCancelDialogListener {

    override fun onLeftClick() {
        trackHdEventButtonClick(
            activity,
            activity.getString(R.string.mult_speakers),
            "",
            activity.getString(R.string.statistic_switch_no_speaker)
        )
        // 切换至单人模式
        update(setMultSpeakerSplit(activity.fileExtItem, false))
        // Any open AudioReviewActivity is finished first, so the one started below replaces it
        // rather than stacking a second copy.
        ActivityUtils.finishActivity(AudioReviewActivity::class.java)

        GotoActivityUtil.gotoAudioReviewActivity(
            activity,
            activity.audioPath,
            activity.fileExtItem,
            isNew = false,
            from = EnPage.MULT_PROOF_EDIT_PAGE
        )
        activity.finish()
    }

    override fun onRightClick() {
        activity.dismissSwitchDialog()
    }
}

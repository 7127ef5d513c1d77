/*
 * Reacts to each pair from the leave-without-changes flow by opening the audio review screen for
 * the current file and then closing the edit activity.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.enums.EnPage
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.GotoActivityUtil.gotoAudioReviewActivity

internal class BackNoModifiedSaveCollector(private val activity: MultProofEditActivity) :
    FlowCollector<Pair<Boolean, Boolean>> {
    /**
     * The pair's values are never read; only the arrival of an emission matters.
     */
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        val path = activity.audioPath
        val fileExtItem = activity.mFileExtItem
        // 最后两个参数为转场动画资源 id
        gotoAudioReviewActivity(
            activity,
            path,
            fileExtItem,
            false,
            EnPage.MULT_PROOF_EDIT_PAGE,
            2130771980,
            2130771983
        )
        // Finishing after the review screen starts removes the editor from the back stack.
        activity.finish()
    }
}

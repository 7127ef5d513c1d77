/*
 * Saves the edited subtitles for the activity's file while a dialog shows progress, then returns
 * to the audio review screen. invoke starts two coroutines in the given scope. The first resets
 * the finished flag and progress, then runs the save flow. When the save flow emits, it dismisses
 * the dialog, navigates according to fromPage and finishes the activity. The second relays every
 * value of the view model's progressFlow into the dialog, so both coroutines depend on the same
 * progress state in the view model.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.ActivityUtils
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.function.db.utils.ext.setMultSpeakerSplit
import com.solnero.androidrecorder.function.db.utils.ext.update
import dialogs.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.navigation.GotoActivityUtil

class SaveSpeakerLinesCoroutine(private val activity: MultProofEditActivity) {

    fun invoke(viewModelScope: CoroutineScope) {
        viewModelScope.launch {
            // Reset before the dialog is shown, so neither the dialog nor the shared progress
            // value starts from a figure left by an earlier save.
            activity.viewModel.setFinished(false)
            activity.tipDialog.setProgress(0)
            activity.viewModel.setProgress(0)
            DialogUtils.show(activity.tipDialog)
            val subtitlesCopy = activity.subtitlesCopy
            // A failed save is logged and the dialog dismissed; nothing reaches collect, so the
            // screen stays open.
            activity.viewModel
                .updateSubtitleList(activity.fileExtItem.id.toLong(), subtitlesCopy)
                .catch { ex ->
                    LogUtils.e("Save failure: ${ex.message}")
                    DialogUtils.dismiss(activity.tipDialog)
                }
                .collect {
                    DialogUtils.dismiss(activity.tipDialog)
                    // fromPage picks the route. The two known page names open the review screen
                    // with open animations. Any other value first finishes the existing
                    // AudioReviewActivity, so that a new one is started without custom animations.
                    when (activity.fromPage) {
                        "AudioReviewActivity" -> {
                            GotoActivityUtil.gotoAudioReviewActivity(
                                activity,
                                activity.audioPath,
                                activity.fileExtItem,
                                isNew = false,
                                from = EnPage.MULT_PROOF_EDIT_PAGE,
                                enterAnim = R.anim.activity_open_enter,
                                exitAnim = R.anim.activity_open_exit,
                                startTime = activity.startTime
                            )
                        }
                        "ProofEditActivity" -> {
                            // Coming from the single-speaker editor, the file is marked as
                            // multi-speaker split before the return to review.
                            update(setMultSpeakerSplit(activity.fileExtItem, true))
                            GotoActivityUtil.gotoAudioReviewActivity(
                                activity,
                                activity.audioPath,
                                activity.fileExtItem,
                                isNew = false,
                                from = EnPage.MULT_PROOF_EDIT_PAGE,
                                enterAnim = R.anim.activity_open_enter,
                                exitAnim = R.anim.activity_open_exit,
                                startTime = activity.startTime
                            )
                        }
                        else -> {
                            ActivityUtils.finishActivity(AudioReviewActivity::class.java)
                            GotoActivityUtil.gotoAudioReviewActivity(
                                activity,
                                activity.audioPath,
                                activity.fileExtItem,
                                isNew = false,
                                from = EnPage.MULT_PROOF_EDIT_PAGE,
                                startTime = activity.startTime
                            )
                        }
                    }
                    // Runs after whichever navigation branch ran, so this editor is removed once
                    // the save has emitted.
                    activity.finish()
                }
        }
        // This collector is not cancelled when the save ends. It stops only when progressFlow
        // completes or the scope is cancelled.
        viewModelScope.launch {
            activity.viewModel.progressFlow.collect {
                LogUtils.i("saveProgress:$it")
                activity.tipDialog.setProgress(it)
            }
        }
    }
}

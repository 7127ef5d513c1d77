/*
 * Runs the record toggle: it may start recording in the view model, may resume a new session when
 * the bottom bar shows and the title is empty, then either stops and reverts the touch view for a
 * guest without the recording flag, or marks the UI and notification as recording and starts it
 * from the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import android.text.TextUtils
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

internal class ToggleRecordAction(
    private val activity: RecordAndTranslatingActivity,
) : () -> Unit {
    override fun invoke() {
        // Recording is started only for a logged-in user or one with the recording flag; a guest
        // without the flag is not started.
        if (!activity.viewModel.isRecordingStarted() && (activity.userInfo.isLogin || activity.isRecordingFlag)) {
            activity.viewModel.startRecording()
        }
        // Runs whether or not recording just started, so a guest can still get a new session.
        if (activity.binding.bottomBarLayout.visibility == View.VISIBLE && TextUtils.isEmpty(activity.viewModel.getTitleText())) {
            activity.resumeNewSession()
        }
        if (!activity.userInfo.isLogin && !activity.isRecordingFlag) {
            activity.binding.touchView.setCheck(false)
            activity.viewModel.floatSubRecordStatus = FloatSubRecordStatus.CONTINUE
            activity.viewModel.stopRecording()
            activity.showToast(R.string.tips)
        } else {
            activity.binding.touchView.setBackgroundResource(R.drawable.shape_bg_record_bottom_click)
            activity.notificationHelper.setRecordState(1)
            activity.viewModel.floatSubRecordStatus = FloatSubRecordStatus.PAUSE
            activity.startRecordingFromActivity()
        }
    }
}

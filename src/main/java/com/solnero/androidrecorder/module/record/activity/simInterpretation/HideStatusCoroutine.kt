/*
 * Toggles the bottom bar, hiding it if visible or else showing it with the save-data hint, then
 * waits three seconds and cancels the activity's record job; does nothing once the activity is
 * finishing.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import android.view.View
import com.solnero.androidrecorder.R
import kotlinx.coroutines.delay

suspend fun hideStatus(activity: SimultaneousInterpretationActivity) {
    // 如果activity已结束，直接返回
    if (activity.isFinishing) {
        return
    }
    // 如果底部栏当前是显示的，就隐藏它，否则显示提示
    if (activity.getBinding().bottomLayout.visibility == View.VISIBLE) {
        activity.getBinding().bottomLayout.visibility = View.GONE
    } else {
        activity.getBinding().hintText.text = activity.getString(R.string.record_text_tips_savedata)
        activity.getBinding().bottomLayout.visibility = View.VISIBLE
    }
    delay(3000)
    activity.getRecordJob()?.cancel()
}

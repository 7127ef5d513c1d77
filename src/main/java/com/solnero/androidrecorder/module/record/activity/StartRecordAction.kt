/*
 * Unchecks the record button, then sets the float record status from the recorded duration.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

internal class StartRecordAction(
    private val activity: RecordAndTranslatingActivity,
) : () -> Unit {
    override fun invoke() {
        activity.binding.btnRecord.setCheck(false)
        // A positive duration, such as 1500 ms, selects CONTINUE; zero or negative selects START.
        if (activity.viewModel.recordDurationMs > 0L) {
            activity.viewModel.setFloatSubRecordStatus(FloatSubRecordStatus.CONTINUE)
        } else {
            activity.viewModel.setFloatSubRecordStatus(FloatSubRecordStatus.START)
        }
    }
}

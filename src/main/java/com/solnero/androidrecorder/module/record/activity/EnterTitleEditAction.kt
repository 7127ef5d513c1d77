/*
 * Adapts the activity's title-edit entry call into a no-argument callback.
 */
package com.solnero.androidrecorder.module.record.activity

internal class EnterTitleEditAction(
    private val activity: AudioReviewActivity
) : () -> Unit {
    override fun invoke() {
        AudioReviewActivity.callEnterTitleEdit(activity)
    }
}

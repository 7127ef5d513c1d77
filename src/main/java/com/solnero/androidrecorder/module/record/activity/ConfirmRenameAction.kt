/*
 * Adapts the activity's confirm-rename call into a no-argument callback.
 */
package com.solnero.androidrecorder.module.record.activity

internal class ConfirmRenameAction(
    private val activity: AudioReviewActivity
) : () -> Unit {
    override fun invoke() {
        AudioReviewActivity.callConfirmRename(activity)
    }
}

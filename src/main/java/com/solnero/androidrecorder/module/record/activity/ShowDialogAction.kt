/*
 * A callback that shows the activity's speaker-count dialog, which is looked up each time it is
 * invoked.
 */
package com.solnero.androidrecorder.module.record.activity

import ui.DialogUtils

internal class ShowDialogAction(
    private val activity: AudioReviewActivity
) : () -> Unit {
    override fun invoke() {
        DialogUtils.showDialog(AudioReviewActivity.peekSpeakerNumDialog(activity))
    }
}

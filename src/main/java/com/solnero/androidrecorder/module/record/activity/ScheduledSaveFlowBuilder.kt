/*
 * Builds the body of the auto-save flow: after a first wait it loops, saving the speaker lines
 * whenever changes are unsaved and emitting whether a save happened.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.subtitle4.SpeakerRepo

internal class ScheduledSaveFlowBuilder(
    private val delayMillis: Long,
    private val activity: MultProofEditActivity
) {
    // 定时检查是否有未保存的修改，有则同步保存并发出 true，否则发出 false
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // The first check comes only after one full interval, for example 30 seconds after start
        // when delayMillis is 30000.
        delay(delayMillis)
        // The loop has no exit; it stops only when the collecting coroutine is cancelled or an
        // exception escapes.
        while (true) {
            if (activity.hasUnsavedChanges()) {
                val subtitles = activity.getSubtitles()
                SpeakerRepo.syncSpeakersAndLines(activity.mFileExtItem.id.toLong(), subtitles)
                collector.emit(true)
            } else {
                collector.emit(false)
            }
            delay(delayMillis)
        }
    }
}

/*
 * Collects the activity's scheduled-save flow, logs any error and passes each result to the
 * collector that reloads subtitles after a save.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.flow.catch

internal class InitDataSuspend(private val activity: MultProofEditActivity) {
    suspend operator fun invoke() {
        // 定时自动保存，保存后重新加载字幕
        activity.getScheduledSaveFlow()
            .catch {
                InitDataErrorHandler()(this, it)
            }
            .collect(
                InitDataFlowCollector(
                    activity
                )
            )
    }
}

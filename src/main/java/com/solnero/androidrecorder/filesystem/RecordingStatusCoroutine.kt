/*
 * Passes each recording status to the manager, refreshing the buttons first and then the status
 * icon.
 */
package com.solnero.androidrecorder.filesystem

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

/**
 * 录制状态,包含文字和icon显示
 * Listens to the current recording status
 */
internal class RecordingStatusCoroutine constructor(
    val manager: RecordAndTranslatingFSManager,
) {
    suspend operator fun invoke(status: FloatSubRecordStatus) {
        manager.updateButtonsForStatus(status)
        manager.updateStatusIcon(status)
    }
}

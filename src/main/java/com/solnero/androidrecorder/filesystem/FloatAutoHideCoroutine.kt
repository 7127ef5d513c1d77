package com.solnero.androidrecorder.filesystem

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

/**
 * Closes the float window when the auto-hide time runs out while the status is START
 */
internal class FloatAutoHideCoroutine constructor(val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(time: Long) {
        // Both must hold: a zero time outside START leaves the window open.
        if (manager.viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.START && time == 0L) {
            manager.hideFloat()
        }
    }
}

/*
 * On each recording status change, updates the status buttons and then the record button from the
 * same status value.
 */
package com.solnero.androidrecorder.filesystem

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

/**
 * 录音状态回调处理
 */

class SimRecordingStatusCoroutine(private val manager: SimInterpretationFSManager) {

    /**
     * 处理录音状态变化
     * @param status 录音状态
     */
    suspend operator fun invoke(status: FloatSubRecordStatus) {
        manager.updateStatusButtons(status)
        manager.updateRecordButton(status)
    }
}

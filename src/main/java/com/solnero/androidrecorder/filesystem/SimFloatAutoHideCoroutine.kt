/*
 * Hides the float window when the auto-hide time reaches zero, but only while the float sub-record
 * status is START. Any other time or state does nothing.
 */
package com.solnero.androidrecorder.filesystem

import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

/**
 * 浮动窗口自动隐藏回调处理
 */

class SimFloatAutoHideCoroutine(private val manager: SimInterpretationFSManager) {

    /**
     * 处理自动隐藏时间变化
     * @param time 时间，为 0 时关闭
     */
    suspend operator fun invoke(time: Long) {
        if (manager.viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.START && time == 0L) {
            manager.hideFloatWindow()
        }
    }
}

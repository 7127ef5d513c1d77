/*
 * Shows or hides the close icon, bottom bar and action buttons together from an auto-hide time
 * value: any nonzero time shows them and zero hides them.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View

/**
 * 操作按钮自动隐藏回调处理
 */

class ActionButtonsAutoHideCoroutine(private val manager: SimInterpretationFSManager) {

    /**
     * 处理自动隐藏时间变化
     * @param time 时间，为 0 时隐藏
     */
    suspend operator fun invoke(time: Long) {
        val isVisible = time != 0L
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        manager.getOrCreateBinding().ivClose.visibility = visibility
        manager.getOrCreateBinding().clBottom.visibility = visibility
        manager.getOrCreateBinding().clActionBtn.visibility = visibility
        // Hiding also closes an open setting detail panel and refreshes the setting icon. Showing
        // leaves the panel as it is.
        if (!isVisible && manager.getOrCreateBinding().clSettingDetail.visibility == View.VISIBLE) {
            manager.getOrCreateBinding().clSettingDetail.visibility = View.GONE
            manager.updateSettingIcon()
        }
    }
}

/*
 * Treats the remaining auto-hide time as a switch. Any nonzero value shows the close icon, action
 * buttons and bottom bar, and zero hides them.
 */
package com.solnero.androidrecorder.filesystem

import android.view.View

/**
 * 操作按钮自动隐藏
 * Shows or hides the action buttons; hiding also closes the setting detail panel.
 */
internal class AutoHideActionButtonsCoroutine constructor(val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(time: Long) {
        manager.getBinding().apply {
            if (time != 0L) {
                ivClose.visibility = View.VISIBLE
                clActionBtn.visibility = View.VISIBLE
                clBottom.visibility = View.VISIBLE
            } else {
                ivClose.visibility = View.GONE
                clActionBtn.visibility = View.GONE
                clBottom.visibility = View.GONE
            }

            // At zero, an open setting detail panel is closed as well, and the setting toggle is
            // refreshed to match it.
            if (time == 0L && clSettingDetail.visibility == View.VISIBLE) {
                clSettingDetail.visibility = View.GONE
                manager.updateSettingToggle()
            }
        }
    }
}

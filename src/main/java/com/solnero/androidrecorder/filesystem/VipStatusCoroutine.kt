package com.solnero.androidrecorder.filesystem

/**
 * Refreshes the permission and VIP views when the VIP status changes
 */
internal class VipStatusCoroutine constructor(private val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(flag: Boolean) {
        manager.apply {
            // Both views are refreshed on every change, whatever the flag.
            updatePermissionView()
            updateVipTip()
        }
    }
}

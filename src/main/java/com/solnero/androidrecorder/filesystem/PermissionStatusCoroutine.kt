package com.solnero.androidrecorder.filesystem

/**
 * 权限通知
 * Refreshes the permission view when the permission status changes
 */
internal class PermissionStatusCoroutine constructor(val manager: RecordAndTranslatingFSManager) {
    suspend operator fun invoke(flag: Boolean) {
        // The view is refreshed on every change, whatever the flag value.
        manager.updatePermissionView()
    }
}

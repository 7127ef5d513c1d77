/*
 * Refreshes the permission tip on every status change. The status value itself is never read.
 */
package com.solnero.androidrecorder.filesystem

class SimPermissionStatusCoroutine(private val manager: SimInterpretationFSManager) {
    /**
     * 处理权限状态变化
     * @param status 权限状态
     */
    suspend operator fun invoke(status: Boolean) {
        manager.updatePermissionTip()
    }
}

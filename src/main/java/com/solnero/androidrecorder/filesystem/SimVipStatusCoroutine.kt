/*
 * On each VIP status change, refreshes the permission tip and then the VIP tip. The value itself
 * is unused.
 */
package com.solnero.androidrecorder.filesystem

class SimVipStatusCoroutine(private val manager: SimInterpretationFSManager) {
    /**
     * 处理VIP状态变化
     * @param status VIP状态
     */
    suspend operator fun invoke(status: Boolean) {
        manager.updatePermissionTip()
        manager.updateVipTip()
    }
}

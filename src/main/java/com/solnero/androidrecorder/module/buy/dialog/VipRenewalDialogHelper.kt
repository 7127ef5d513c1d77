/*
 * Thin wrapper that forwards show requests to VipRenewalDialog, which decides through its view
 * model whether to appear.
 */
package com.solnero.androidrecorder.module.buy.dialog

import androidx.fragment.app.FragmentActivity

/**
 * VIP续费提醒弹窗助手类
 */
class VipRenewalDialogHelper(private val vipRenewalDialog: VipRenewalDialog) {

    /**
     * 显示VipRenewalDialog弹窗。
     * @param activity 上下文
     * @param okCallback 确认回调
     */
    fun show(activity: FragmentActivity, okCallback: (Boolean) -> Unit) {
        vipRenewalDialog.showIfNeeded(activity,okCallback)
    }
}

/*
 * Callback pair a coupon dialog invokes on confirm or cancel.
 */
package com.solnero.androidrecorder.module.buy.dialog

interface CouponDialogCallback {

    /**
     * 确认点击
     */
    fun onConfirm()

    /**
     * 取消点击
     */
    fun onCancel()
}

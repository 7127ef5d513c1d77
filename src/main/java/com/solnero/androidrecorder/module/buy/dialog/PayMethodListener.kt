/*
 * Callbacks a payment chooser fires when the method changes, and when payment is confirmed or
 * cancelled.
 */
package com.solnero.androidrecorder.module.buy.dialog

import com.solnero.androidrecorder.data.enums.EnPayMethodKey

interface PayMethodListener {

    /**
     * 支付方式改变回调
     */
    fun onPayMethodSelected(type: EnPayMethodKey)

    /**
     * 支付确认回调
     */
    fun onPayConfirm()

    /**
     * 支付取消回调
     */
    fun onPayCancel()
}

/*
 * Starts an Alipay payment from the gateway string in a PayBean. The SDK call runs on a worker
 * thread through ThreadUtils.execute, its raw result is parsed by PayResult on the UI thread, and
 * only the resultStatus reaches callbackResult. An empty gateway is reported through callbackToast
 * and no task is started.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import thread.ThreadUtils
import com.alipay.sdk.app.PayTask
import com.solnero.androidrecorder.network.beans.PayResult
import com.solnero.androidrecorder.network.beans.pay.PayBean

class AliPayHelper(private val context: Context) {


    fun pay(
        bean: PayBean, callbackResult: (resultStatus: String) -> Unit,
        callbackToast: (text: String) -> Unit
    ) {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(bean.paygateway)) {
            val mPayGateWay: String = bean.paygateway
            ThreadUtils.execute(PayGatewayTask(mPayGateWay, callbackResult))
        } else {
            callbackToast("payGateWay is null")
        }
    }


    /**
     * 拿到支付信息，调起支付
     */
    private inner class PayGatewayTask(private val payGateway: String,
                                       private val callback: (resultStatus: String) -> Unit) :
        Runnable {
        override fun run() {
            // The context passed to the constructor must be an Activity, or this cast throws on
            // the worker thread.
            val activity = context as Activity
            val payTask = PayTask(activity)
            // payV2 blocks until the payment finishes, which is why this runs off the UI thread.
            val result = payTask.payV2(payGateway, true)
            // 支付回调
            ThreadUtils.runOnUiThread {
                val payResult = PayResult(result)
                val resultStatus = payResult.resultStatus
                callback(resultStatus)
            }
        }
    }
}

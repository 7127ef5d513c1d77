/*
 * Sends a WeChat pay request built from the PayappurlBean inside a PayBean. If WeChat is not
 * installed or the bean is missing, the problem is reported through callbackToast and no request
 * is sent; otherwise the app id is saved to AppSettings, a new IWXAPI is created and registered
 * with that id, and the request is sent.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.pay.PayBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.launcher.isWeChatInstalled
import app.prefs3.AppSettings

class WeChatPayHelper(private val context: Context) {


    /**
     * Replaced by a new instance on each successful pay call.
     */
    private var api: IWXAPI?= null

    fun pay(bean: PayBean, callbackToast: (text: String) -> Unit) {
        if (!context.isWeChatInstalled()) {
            val weChatNotInstalled = context.getString(R.string.we_chat_not_install)
            callbackToast(weChatNotInstalled)
        } else {
            val payBean = bean.payappurl
            if (payBean != null) {
                AppSettings.getInstance().setWxAppId(payBean.appid)
                api = WXAPIFactory.createWXAPI(context, payBean.appid, false)
                api?.let { iwxapi ->
                    iwxapi.registerApp(payBean.appid)
                    sendPayRequest(iwxapi, payBean)
                }
            } else {
                callbackToast("PayBean.PayappurlBean is null")
            }
        }
    }

    private fun sendPayRequest(
        iwxapi: IWXAPI,
        bean: PayBean.PayappurlBean
    ) {
        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.nonceStr = bean.noncestr
        // Concatenating with "" converts the timestamp to the String that PayReq expects.
        req.timeStamp = "" + bean.timestamp
        req.packageValue = bean.packageX
        req.sign = bean.sign
        req.extData = "app data"
        // The value sendReq returns is not checked, and nothing is passed back through
        // callbackToast after a request is sent.
        iwxapi.sendReq(req)
    }

}

package com.solnero.androidrecorder.network.beans.pay

import com.google.gson.annotations.SerializedName
import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Reply of api/v4/payapporder: the order number, the Alipay order string, or WeChat's pay request. */
class PayBean : BaseResponse() {
    var orderno: String = ""
    var paygateway: String = ""
    var payappurl: PayappurlBean? = null

    class PayappurlBean {
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        @SerializedName("package")
        var packageX: String? = null
        var sign: String? = null
    }
}

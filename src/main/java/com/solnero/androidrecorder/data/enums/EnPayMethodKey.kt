/*
 * Pairs each payment method with its string key; toEnum turns a key back into a constant, and an
 * unknown or empty key falls back to PAY_METHOD_ALI.
 */
package com.solnero.androidrecorder.data.enums

enum class EnPayMethodKey(val value: String) {
    PAY_METHOD_ALI("alipay"),
    PAY_METHOD_WECHAT("weixinpay"),
    PAY_METHOD_BAIDU_MINI("baidupaymini"),
    PAY_METHOD_WECHAT_MINI("weixinpaymini"),
    PAY_IOS("IOS内购");

    fun value(): String {
        return value
    }

    companion object {

        @JvmStatic
        fun toEnum(value: String): EnPayMethodKey {
            // Starting at PAY_METHOD_ALI means toEnum never returns null; the match is case
            // sensitive, so "Alipay" or "paypal" both give PAY_METHOD_ALI.
            var enPayMethodKey = EnPayMethodKey.PAY_METHOD_ALI
            when (value) {
                "alipay" -> enPayMethodKey = EnPayMethodKey.PAY_METHOD_ALI
                "weixinpay" -> enPayMethodKey = EnPayMethodKey.PAY_METHOD_WECHAT
                "baidupaymini" -> enPayMethodKey = EnPayMethodKey.PAY_METHOD_BAIDU_MINI
                "weixinpaymini" -> enPayMethodKey = EnPayMethodKey.PAY_METHOD_WECHAT_MINI
                "IOS内购" -> enPayMethodKey = EnPayMethodKey.PAY_IOS
            }
            return enPayMethodKey
        }
    }
}

/*
 * Copies each OkHttp request and adds product, version, credits, host-domain and channel headers
 * before passing it on. The channel is resolved from the application context.
 */
package app.network.interceptor

import app.prefs3.AppContext
import channel.ChannelResolver
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = request.url.host
        val channelName = ChannelResolver.getChannel(AppContext.context)
        // header() replaces any existing value with the same name instead of adding a second one.
        val newRequest = request.newBuilder()
            .header("X-Product", "YOUR_PRODUCT_ID") // 固定值
            .header("X-Domain", domain)
            .header("X-Version", "9.1.3.0") // 版本号，不带字母 (如 1.0.2.1)
            .header("X-Credits", "YOUR_CREDITS_KEY") // 固定值
            .header("X-Channel", channelName) // 渠道
            .build()
        return chain.proceed(newRequest)
    }
}

package app.network.interceptor

import app.prefs3.AppContext
import channel.ChannelResolver
import hn.d0_2
import hn.w_2

class HeaderInterceptor : w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        val request = chain.request()
        val domain = request.j().i()
        // Channel is looked up on every request using the application context.
        val channelName = ChannelResolver.getChannel(AppContext.context)
        val newRequest = request.h()
            .f("X-Product", "YOUR_PRODUCT_ID") // 固定值
            .f("X-Domain", domain)
            .f("X-Version", "9.1.3.0") // 版本号，不带字母 (如 1.0.2.1)
            .f("X-Credits", "YOUR_CREDITS_KEY") // 固定值
            .f("X-Channel", channelName) // 渠道
            .b()
        // Only the rebuilt request, carrying the added headers, continues down the chain.
        return chain.proceed(newRequest)
    }
}

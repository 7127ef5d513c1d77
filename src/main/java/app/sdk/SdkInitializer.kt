/*
 * Sets up the AppLog analytics SDK with the channel from ChannelResolver, with IMEI collection,
 * auto-tracking and SDK logging switched off. It turns on encryption and compression for reports,
 * enables the play setting, and links BDConvert to the AppLog instance before AppLog.init runs.
 */
package app.sdk

import android.content.Context
import channel.ChannelResolver
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig

object SdkInitializer {

    fun init(context: Context) {
        val channelId = ChannelResolver.getChannel(context)
        val config = InitConfig(
            "YOUR_APP_ID",
            channelId
        ).apply {
            setUriConfig(0)
            setImeiEnable(false)
            setAutoTrackEnabled(false)
            setLogEnable(false)
        }
        AppLog.setEncryptAndCompress(true)
        config.setEnablePlay(true)

        // The application context is used, so neither SDK holds on to a short-lived Activity
        // context.
        BDConvert.getInstance().init(
            context.applicationContext,
            AppLog.getInstance()
        )

        AppLog.init(context.applicationContext, config)
    }
}

package app.sdk

import android.content.Context
import channel.ChannelResolver
import s4.q_2

object SdkInitializer {

    fun init(context: Context) {
        val channelId = ChannelResolver.getChannel(context)
        val config = q_2(
            "YOUR_APP_ID",
            channelId
        ).apply {
            H0(0)
            C0(false)
            A0(false)
            D0(false)
        }
        s4.a_2.i(true)
        config.B0(true)

        n4.a_2.b().c(
            context.applicationContext,
            s4.a_2.c()
        )

        // Runs last because it receives the config after all the flag calls above.
        s4.a_2.e(context.applicationContext, config)
    }
}

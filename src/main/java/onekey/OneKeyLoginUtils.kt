package onekey

import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/** Whether one-key phone login can be offered: the auth SDK must report its environment usable. */
object OneKeyLoginUtils {
    fun isAvailable(context: Context): Boolean {
        return try {
            PhoneNumberAuthHelper.getInstance(context, null).checkEnvAvailable()
        } catch (e: Throwable) {
            false
        }
    }
}

/*
 * Creates the gateway phone-number auth helper inside a coroutine and passes it the SDK key with
 * logging off; either token result only detaches the listener and cancels that launch.
 */
package app.auth

import android.content.Context
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OneKeyAuthViewModel {

    private var job: Job? = null
    private var authHelper: PhoneNumberAuthHelper? = null
    fun init(scope: CoroutineScope, context: Context?) {

        // Stored so either token callback can cancel it; cancelling after the launch block has
        // finished changes nothing.
        this.job = scope.launch {

            authHelper = PhoneNumberAuthHelper.getInstance(context, TokenResultHandler())
            authHelper?.apply {
                var sdkCode =
                    "AUTH_SDK_SECRET_PLACEHOLDER"
                setAuthSDKInfo(sdkCode)
                reporter.setLoggerEnable(false)
            }

        }
    }


    inner class TokenResultHandler : TokenResultListener {

        /**
         * Failure and success are handled identically, and the token string s is never read.
         */
        override fun onTokenFailed(s: String) {
            authHelper?.setAuthListener(null)
            job?.cancel()
        }

        override fun onTokenSuccess(s: String) {
            authHelper?.setAuthListener(null)
            job?.cancel()
        }
    }

}

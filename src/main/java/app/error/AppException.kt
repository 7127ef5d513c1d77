/*
 * Wraps a failure in a runtime exception that carries an integer code and turns that code into
 * user-facing text whenever message is read. The throwable constructor derives the code from the
 * cause's type through mapToErrorCode. The message-and-code constructor takes the code as given.
 */
package app.error

import android.content.Context
import android.text.TextUtils
import app.prefs3.AppContext
import com.solnero.androidrecorder.R
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils
import javax.net.ssl.SSLHandshakeException

open class AppException: RuntimeException {
    private var code = 0
    private var messageText: String = ""
    /**
     * Kept so the message getter can tell an SSL handshake failure apart from other causes that
     * mapped to -1.
     */
    private var causeThrowable: Throwable? = null

    /**
     * 封装非服务端异常
     * 对于服务端异常有专门的{@link ServerException}类进行处理
     */
    constructor(throwable: Throwable) : super(throwable) {
        causeThrowable = throwable
        if (!TextUtils.isEmpty(throwable.message)) {
            messageText = throwable.message!!
        }
        // 如果不是 AppException 类型的，则按照错误类型去返回错误码
        // 提供给上层的 getMessage 方法去提供对应的提示文案
        if (throwable !is AppException
            && throwable !is ServerException
        ) {
            // Wrapping an AppException or ServerException leaves code at 0. Its message then falls
            // through to the network checks instead of reusing the inner code.
            code = mapToErrorCode(throwable)
        }
    }

    constructor(message: String, code: Int) : super(message) {
        this.code = code
    }

    /**
     * Reads the application context on every access, so the text reflects the network state at
     * that moment. For example, code 502 with a network present and no SSL cause yields the
     * server-busy text.
     */
    override val message: String
        get() {
            val context: Context = AppContext.context
            return when (code) {
                -199 -> context.getString(R.string.please_update_app)

                9000002 -> context.getString(R.string.i_error_net_error)
                9000003 -> context.getString(R.string.i_error_parse_error)

                9004 -> context.getString(R.string.state_error_no_net)
                9005 -> context.getString(R.string.state_error_time_out)
                9006 -> context.getString(R.string.state_error_cancel)
                9007 -> context.getString(R.string.state_error_oom)

                28200 -> context.getString(R.string.sms_frequently)
                -5200002 -> context.getString(R.string.qq_is_not_install)

                // DESC: 其余错误码按证书、网络状态给出提示
                else -> when {
                    // SSL 握手失败
                    code == -1 && causeThrowable is SSLHandshakeException ->
                        context.getString(R.string.please_install_certificate)

                    // Checked before the 5xx codes, so while offline every unmatched code gives
                    // the switch-network text.
                    !NetworkUtils.isNetworkAvailable(context) -> "处理失败，请切换网络后再试"

                    else -> when (code) {
                        500, 502, 503, 504 -> "服务器正忙，请稍后再试"
                        else -> "处理失败，请切换网络或稍后再试"
                    }
                }
            }
        }

    fun getCode(): Int {
        return code
    }
}

/*
 * Carries a numeric status code with the error and picks the user-facing text when message is
 * read. Certain groups of codes map to string resources; any other code falls back to the original
 * message.
 */
package error

import android.content.Context
import app.error.AppException
import app.error.mapToErrorCode
import app.prefs3.AppContext
import com.solnero.androidrecorder.R

class StatusException : AppException {
    private var fallbackMessage: String = ""
    private var statusCode: Int = 0

    /**
     * Derives the code from the wrapped throwable with mapToErrorCode, and a null message becomes
     * an empty fallback.
     */
    constructor(throwable: Throwable) : super(throwable) {
        fallbackMessage = throwable.message.orEmpty()
        statusCode = mapToErrorCode(throwable)
    }

    constructor(msg: String, statusCode: Int) : super(msg, statusCode) {
        this.fallbackMessage = msg
        this.statusCode = statusCode
    }

    override val message: String
        get() {
            val context: Context = AppContext.context
            // The app-wide context is read on each access, so the text follows its current
            // resources. For example, code -1 gives R.string._990004, while 12345 returns
            // fallbackMessage.
            return when (statusCode) {
                -201717, -201703, -200500 -> {
                    context.getString(R.string._990003)
                }
                -201759, -201758, -201711, -1 -> {
                    context.getString(R.string._990004)
                }
                9000002, 9004 -> {
                    context.getString(R.string._990005)
                }
                990001 -> {
                    context.getString(R.string._990001)
                }
                990002 -> {
                    context.getString(R.string._990002)
                }
                else -> {
                    fallbackMessage
                }
            }
        }
}

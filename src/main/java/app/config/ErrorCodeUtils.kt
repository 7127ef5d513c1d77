package app.config

/**
 * Error codes of the login flows.
 */
object ErrorCodeUtils {

    /** The server refuses the safe (no-captcha) SMS path for too many requests from this IP. */
    private const val SAFE_VERIFY_BLOCKED = -23019

    /** Reported when a result code is not a number. */
    private const val UNKNOWN_AUTH_ERROR = 9000002

    /** The one-key auth SDK reports its result codes as strings ("600011" ...). */
    @JvmStatic
    fun getErrorCode(resultCode: String?): Int =
        resultCode?.trim()?.toIntOrNull() ?: UNKNOWN_AUTH_ERROR

    @JvmStatic
    fun isSafeVerifyBlocked(code: Int): Boolean = code == SAFE_VERIFY_BLOCKED

    /** Once the safe path is blocked, the image captcha must be shown. */
    @JvmStatic
    fun needsCaptcha(code: Int): Boolean = isSafeVerifyBlocked(code)
}

/*
 * Picks the Android string resource to show for an error code, given which API produced it. OCR
 * and USER have their own tables, and every other ApiType reads the default table. A miss falls
 * back to the default table and then to the generic unknown-error string, so callers always get a
 * resource id.
 */
package app.api.error

import app.R

object ApiErrorMessages {
    private val defaultMessages = mapOf(
        ApiErrorCode.NETWORK_ERROR to R.string.ai_network_error,
        ApiErrorCode.UNKNOWN_ERROR to R.string.ai_unknow_error
    )

    private val ocrMessages = mapOf(
        ApiErrorCode.ERROR_10011 to R.string.ocr_error_code_10011,
        ApiErrorCode.ERROR_11110 to R.string.ocr_error_code_11110,
        ApiErrorCode.ERROR_18430 to R.string.ocr_error_code_18430,
        ApiErrorCode.ERROR_18431 to R.string.ocr_error_code_18431,
        ApiErrorCode.ERROR_18432 to R.string.ocr_error_code_18432,
        ApiErrorCode.ERROR_18433 to R.string.ocr_error_code_18433,
        ApiErrorCode.ERROR_18434 to R.string.ocr_error_code_18434,
        ApiErrorCode.ERROR_19036 to R.string.ocr_error_code_19036,
        ApiErrorCode.ERROR_19050 to R.string.ocr_error_code_19050,
        ApiErrorCode.ERROR_19051 to R.string.ocr_error_code_19051,
        ApiErrorCode.ERROR_10060 to R.string.ocr_error_code_10060,
        ApiErrorCode.ERROR_20008 to R.string.ocr_error_code_20008,
        ApiErrorCode.ERROR_OTHER to R.string.ocr_error_code_other,
        ApiErrorCode.NETWORK_ERROR to R.string.ai_network_error,
        ApiErrorCode.UNKNOWN_ERROR to R.string.ocr_unknown_error
    )

    private val userMessages = mapOf(
        ApiErrorCode.NETWORK_ERROR to R.string.ai_network_error,
        ApiErrorCode.UNKNOWN_ERROR to R.string.ai_unknow_error,
    )

    /**
     * Example: USER with ERROR_18430 misses both userMessages and defaultMessages, so it returns
     * ai_unknow_error, while OCR with ERROR_18430 returns ocr_error_code_18430.
     */
    fun getMessageRes(apiType: ApiType, apiErrorCode: ApiErrorCode): Int {
        return when (apiType) {
            ApiType.OCR -> ocrMessages[apiErrorCode]
            ApiType.USER -> userMessages[apiErrorCode]
            else -> defaultMessages[apiErrorCode]
        } ?: defaultMessages[apiErrorCode] ?: R.string.ai_unknow_error
    }

    /**
     * Ignores the API type, so OCR-specific codes resolve to ai_unknow_error here.
     */
    fun getDefaultMessageRes(apiErrorCode: ApiErrorCode): Int {
        return defaultMessages[apiErrorCode] ?: R.string.ai_unknow_error
    }
}

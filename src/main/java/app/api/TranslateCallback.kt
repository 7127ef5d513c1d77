package app.api

/** Result of one offline translation. */
interface TranslateCallback {
    /** [isCache]: the text was translated on the device (by a downloaded model). */
    fun onResult(text: String?, srcCode: String?, targetCode: String?, isCache: Boolean)

    fun onFailed(errCode: Int, errMsg: String?)
}

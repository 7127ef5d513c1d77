package session

/**
 * The recording session a record screen has open: the screen that hosts it. The screen clears it
 * when it finishes, so no later screen sees a session that has ended.
 */
object RecordSessionHolder {
    @Volatile
    @JvmStatic
    var host: Class<*>? = null

    @JvmStatic
    fun clear() {
        host = null
    }
}

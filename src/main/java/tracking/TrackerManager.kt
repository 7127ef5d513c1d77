package tracking

import android.content.Context

/**
 * Entry point of the app's event trackers. It is set up once from the welcome screen, after the
 * privacy policy is agreed, and keeps the application context the trackers report with.
 */
class TrackerManager private constructor() {

    @Volatile
    var context: Context? = null
        private set

    val isInitialized: Boolean
        get() = context != null

    /** Keeps the application context; later calls keep the first one. */
    fun init(context: Context) {
        if (this.context == null) {
            this.context = context.applicationContext ?: context
        }
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrackerManager() }

        @JvmStatic
        fun getInstance(): TrackerManager = sInstance
    }
}

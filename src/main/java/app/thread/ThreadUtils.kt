package app.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work on the main thread or on one background worker thread.
 */
object ThreadUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val worker: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Queues the runnable on the main thread, even when called from it.
     */
    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /**
     * Runs at once when already on the main thread, otherwise queues it there.
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Runs the work on the background worker; tasks run one at a time, in order.
     */
    @JvmStatic
    fun execute(runnable: Runnable) {
        worker.execute(runnable)
    }
}

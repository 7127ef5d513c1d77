package workers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler background work (uploads, polling, downloads) is subscribed on. */
object WorkerSchedulers {
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()
}

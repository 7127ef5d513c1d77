package app.data

import java.util.concurrent.ConcurrentHashMap

/** Process-wide records of the model downloads. */
object DownloadCache {
    /** Language code -> when its last SDK download started or ended (ms), to refuse a quick repeat. */
    val taskRunningTimeCache: MutableMap<String, Long> = ConcurrentHashMap()

    /** Model name -> content length stashed by a cancel, put back before the next download. */
    val contentLengthCache: MutableMap<String, Long> = ConcurrentHashMap()
}

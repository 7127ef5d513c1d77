package app.translate4

import com.huawei.hms.mlsdk.model.download.p.d_2
import com.huawei.hms.mlsdk.model.download.p.f_2
import app.data.DownloadCache
import java.io.File

/**
 * Forwards every event to the SDK's own listener and, when a task ends, records the
 * time under the language code that follows the first "_" of the model name.
 */
class DownloadListenerProxy(private val proxy: d_2) : f_2 {
    override fun a(progress: Long, totalLength: Long) {
        proxy.a(progress, totalLength)
    }

    override fun a(modelFullName: String?, error: Exception?) {
        // The SDK listener is served first, so its handling never waits on the time record.
        proxy.a(modelFullName, error)
        modelFullName?.let {
            // For "abc_fr" this gives "fr". Without "_", indexOf returns -1 and the whole name is
            // kept.
            val code = it.substring(it.indexOf("_") + 1)
            // downloadNext reads this time to reject a new SDK download of the same code within
            // 1000 ms.
            DownloadCache.taskRunningTimeCache[code] = System.currentTimeMillis()
        }
    }

    override fun a(modelFullName: String?, destFile: File?) {
        proxy.a(modelFullName, destFile)
        modelFullName?.let {
            val code = it.substring(it.indexOf("_") + 1)
            DownloadCache.taskRunningTimeCache[code] = System.currentTimeMillis()
        }
    }
}

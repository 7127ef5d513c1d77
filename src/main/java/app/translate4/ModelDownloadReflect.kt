/*
 * Reaches the SDK downloader of one translation model by walking private fields with reflection:
 * field a of MLLocalModelManager, then field e of that object, then the map in field c keyed by
 * model name. cacheModelLength moves the Long in the downloader's field e into
 * DownloadCache.contentLengthCache, writes 1 in its place and wraps the listener held in field h
 * with DownloadListenerProxy. clearCachedLength takes the stash out again and writes it back. Both
 * look the downloader up afresh and share only that cache.
 */
package app.translate4

import com.huawei.hms.mlsdk.model.download.MLLocalModelManager
import com.huawei.hms.mlsdk.model.download.impl.c_2
import com.huawei.hms.mlsdk.model.download.impl.f_2
import com.huawei.hms.mlsdk.model.download.p.d_2
import com.huawei.hms.mlsdk.model.download.p.i_2
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslatorModel
import app.data.DownloadCache

/**
 * Reflection helpers that reach into Huawei's MLLocalModelManager to set/get the
 * content-length that drives native download progress.
 */

/**
 * Stashes the downloader's content length, sets it to 1 and wraps its listener.
 * Returns true when a length above 1 was found and stashed.
 */
fun cacheModelLength(manager: MLLocalModelManager, model: MLLocalTranslatorModel): Boolean {
    var result = false
    val delegate = getDelegate(manager)
    val downloadManager = getDownloadManager(delegate)
    val downloader = getOkHttpDownloader(downloadManager, model)
    if (downloader != null) {
        val la = getContentLength(downloader)
        // Only values above 1 are stashed, so a second call after the field already holds 1
        // returns false and keeps the first stash instead of overwriting it with 1.
        if (la > 1) {
            result = true
            DownloadCache.contentLengthCache[model.modelName] = la
            setContentLength(downloader, 1)
            wrapProgressListener(downloader)
        }
    }
    return result
}

fun getContentLength(downloader: i_2): Long {
    val ff = i_2::class.java.getDeclaredField("e")
    ff.isAccessible = true
    return ff.get(downloader) as Long
}

fun getDelegate(manager: MLLocalModelManager): f_2 {
    val ff = MLLocalModelManager::class.java.getDeclaredField("a")
    ff.isAccessible = true
    val delegate = ff.get(manager) as f_2
    ff.isAccessible = false
    return delegate
}

fun getDownloadManager(delegate: f_2): c_2 {
    val ff = f_2::class.java.getDeclaredField("e")
    ff.isAccessible = true
    val downloadManager = ff.get(delegate) as c_2
    ff.isAccessible = false
    return downloadManager
}

fun getOkHttpDownloader(
    downloadManager: c_2,
    model: MLLocalTranslatorModel
): i_2? {
    val ff = c_2::class.java.getDeclaredField("c")
    ff.isAccessible = true
    // Map.get gives null when no downloader is registered under the model name; cacheModelLength
    // then returns false and clearCachedLength does nothing.
    val map = ff.get(downloadManager) as Map<String, i_2>

    ff.isAccessible = false
    return map[model.modelName]
}

fun wrapProgressListener(downloader: i_2) {
    val ff = i_2::class.java.getDeclaredField("h")
    ff.isAccessible = true
    val listener = ff.get(downloader)
    if (listener is d_2) {
        ff.set(downloader, DownloadListenerProxy(listener))
    }
}

/**
 * Puts a stashed content length back before the model is downloaded again.
 */
fun clearCachedLength(manager: MLLocalModelManager, model: MLLocalTranslatorModel) {
    // remove reads and clears the stash in one step, so a second call finds nothing and leaves the
    // field alone.
    val la = DownloadCache.contentLengthCache.remove(model.modelName)
    if (la != null && la > 1) {
        val delegate = getDelegate(manager)
        val downloadManager = getDownloadManager(delegate)
        val downloader = getOkHttpDownloader(downloadManager, model)
        if (downloader != null) {
            setContentLength(downloader, la)
        }
    }
}

fun setContentLength(downloader: i_2, la: Long) {
    val ff = i_2::class.java.getDeclaredField("e")
    ff.isAccessible = true
    ff.set(downloader, la)
}

/*
 * Sets up one disk-backed media3 cache and exposes a data-source factory that reads through it and
 * writes to it. init must run before cacheFactory is first read, because the lazy factory reads
 * both lateinit fields. The factory is built only once, so calling init again later does not
 * change it.
 */
package media2

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

object MediaCache {
    private lateinit var appContext: Context

    private lateinit var simpleCache: SimpleCache

    /**
     * The default size is 200 * 1024 * 1024 bytes. When the cache grows past it, the evictor
     * removes the least recently used content.
     */
    fun init(context: Context, cacheSize: Long = 200 * 1024 * 1024) {
        appContext = context.applicationContext
        val cacheDir = File(appContext.cacheDir, "media_cache")
        val evictor = LeastRecentlyUsedCacheEvictor(cacheSize)
        simpleCache = SimpleCache(cacheDir, evictor, StandaloneDatabaseProvider(appContext))
    }

    /** DataSource.Factory + 缓存 */
    val cacheFactory by lazy {
        CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(appContext))
            .setCacheWriteDataSinkFactory(
                CacheDataSink.Factory()
                    .setCache(simpleCache)
                    .setFragmentSize(5 * 1024 * 1024) // 5MB 分片缓存
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}

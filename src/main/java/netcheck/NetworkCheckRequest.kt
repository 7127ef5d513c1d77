package netcheck

import app.config.UrlConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Checks that the app's server answers: one request to the API host, given [check]'s seconds to
 * answer. Emits true when any HTTP answer arrived in time, false when none did (offline, refused,
 * timed out).
 */
class NetworkCheckRequest {

    fun check(timeoutSeconds: Long): Flow<Boolean> = flow {
        val client = OkHttpClient.Builder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build()
        val reachable = try {
            client.newCall(Request.Builder().url(UrlConfig.getApiHost()).head().build()).execute().use { true }
        } catch (e: Exception) {
            false
        }
        emit(reachable)
    }.flowOn(Dispatchers.IO)
}

/*
 * Probes a primary domain and then its backups in order with short-timeout HTTP requests, stopping
 * at the first successful response, and reports the outcome to a listener on the main thread.
 * DomainMapping supplies the candidates and header options. checkDomain turns each candidate into
 * a full URL with buildUrl and sends it through one lazily built OkHttpClient that every call on
 * this instance shares. It then packs the attempt count and the tried URLs into a CheckResult.
 */
package app.domain

import app.prefs3.AppContext
import channel.ChannelResolver
import com.welbevel.utilslib.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

class DomainChecker {

    private fun lazyClient(): OkHttpClient {
        return clientLazy.value
    }

    data class CheckResult(
        val primaryDomain: String,      // 输入的主域名
        val reachableDomain: String?,   // 最终可用的域名（可能是备用域名），如果全部失败则为 null
        val isReachable: Boolean,       // 是否有可用地址
        val attempts: Int,               // 尝试次数
        val checkedDomains: List<String> // 实际检查过的URL列表
    )

    data class DomainMapping(
        val primaryDomain: String,
        val backupDomains: List<String>,
        val appendHealth: Boolean,
        val machineIdHeaderValue: String?
    )

    /**
     * Built on first use and reused afterwards, so every check on this instance shares one client
     * with the 3-second timeouts.
     */
    private val clientLazy: Lazy<OkHttpClient> = lazy {
        buildClient()
    }

    private fun buildClient(): OkHttpClient {
        val time = 3L
        return OkHttpClient.Builder().connectTimeout(time, TimeUnit.SECONDS).readTimeout(time, TimeUnit.SECONDS).writeTimeout(time, TimeUnit.SECONDS).build()
    }

    private fun extractHost(url: String): String {
        // A string that is not a valid URL yields an empty host, so the X-Domain header is still
        // set, just blank.
        return try {
            URL(url).host
        } catch (e: Exception) {
            LogUtils.log(e.message)
            ""
        }
    }

    private fun buildUrl(url: String, appendHealth: Boolean): String {
        val result = if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            "https://$url"
        }
        return if (appendHealth) "$result/health" else result
    }

    interface DomainCheckListener {
        fun onReachable(result: CheckResult)
        fun onUnreachable(result: CheckResult)
    }

    suspend fun checkDomain(mapping: DomainMapping, listener: DomainCheckListener) = withContext(Dispatchers.IO) {
        var attempts = 0
        var reachableUrl: String? = null
        var checkedUrls = listOf(mapping.primaryDomain) + mapping.backupDomains
        checkedUrls = checkedUrls.map { buildUrl(it, mapping.appendHealth) }

        val checkedDomains = mutableListOf<String>()

        for (url in checkedUrls) {
            attempts++
            checkedDomains.add(url)
            val request = Request.Builder()
                .url(url)
                .header("X-Product","34")
                .header("X-Domain", extractHost(url))
                .header("X-Version", "9.1.3.0")
                .header("X-Credits", "YOUR_CREDITS_KEY")
                .header("X-Channel", ChannelResolver.getChannel(AppContext.context))
            mapping.machineIdHeaderValue?.let { request.header("X-MachineId", it) }
            val req = request.build()
            var resp: Response? = null
            // Only IOException is caught, so a timeout or refused connection leaves resp null and
            // the loop moves on to the next URL.
            try {
                resp = lazyClient().newCall(req).execute()
            } catch (e: IOException) {
            }
            // Closing right away is fine because only the status code is read after this.
            resp?.close()
            if (resp != null && resp.isSuccessful) {
                reachableUrl = url
                break
            }
        }

        val result = CheckResult(
            primaryDomain = mapping.primaryDomain,
            reachableDomain = reachableUrl,
            isReachable = reachableUrl != null,
            attempts = attempts,
            checkedDomains = checkedDomains
        )

        withContext(Dispatchers.Main) {
            if (result.isReachable) {
                listener.onReachable(result)
            } else {
                listener.onUnreachable(result)
            }
        }
    }
}

package app.domain

import app.config.UrlConfig
import java.net.URL

/**
 * Remembers, for this process, which address of the H5 pages host answers: the host itself or
 * its backup from UrlConfig.fallbackHosts. The application checks once after the policy is agreed;
 * WebViewActivity checks before the policy is agreed and then rewrites its page URL.
 */
object DomainStatusCache {

    /** The host that serves the app's own H5 pages (agreements, privacy policy, VIP terms): UrlConfig's web host. */
    private val webHost get() = URL(UrlConfig.getWebHost())

    /** The reachable base URL (scheme and host) found by the last check, per scheme. */
    private val reachableBase = HashMap<Boolean, String?>()

    fun getHost2(url: String): String {
        return try {
            URL(url).host ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Probes the H5 host, then its backups, over https or http, and stores the first base that
     * answers (null when none does). onChecked runs on the main thread once the result is stored.
     */
    suspend fun checkDomains(isHttps: Boolean, onChecked: (() -> Unit)? = null) {
        // A web host served over plain http (the local backend) is probed over http.
        val scheme = if (isHttps && webHost.protocol == "https") "https://" else "http://"
        val backups = UrlConfig.fallbackHosts.filterKeys { getHost2(it) == webHost.host }.values
            .map { scheme + getHost2(it) }
        val mapping = DomainChecker.DomainMapping(scheme + webHost.authority, backups, true, null)
        DomainChecker().checkDomain(mapping, object : DomainChecker.DomainCheckListener {
            override fun onReachable(result: DomainChecker.CheckResult) {
                synchronized(reachableBase) {
                    reachableBase[isHttps] = result.reachableDomain?.removeSuffix("/health")
                }
                onChecked?.invoke()
            }

            override fun onUnreachable(result: DomainChecker.CheckResult) {
                synchronized(reachableBase) { reachableBase[isHttps] = null }
                onChecked?.invoke()
            }
        })
    }

    /**
     * The URL to load for a page of the H5 host: unchanged while the host itself answers or no
     * check has found a backup; otherwise the backup's page named pageName, or, for other pages,
     * the same path on the backup.
     */
    fun resolveUrl(url: String, pageName: String?, isHttps: Boolean): String {
        val base = synchronized(reachableBase) { reachableBase[isHttps] } ?: return url
        if (getHost2(base) == getHost2(url)) {
            return url
        }
        if (pageName != null) {
            return "$base/$pageName"
        }
        return try {
            val parsed = URL(url)
            base + parsed.file + (parsed.ref?.let { "#$it" } ?: "")
        } catch (e: Exception) {
            url
        }
    }
}

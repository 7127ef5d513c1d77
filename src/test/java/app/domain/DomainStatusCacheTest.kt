package app.domain

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DomainStatusCacheTest {

    /** The domain check probes UrlConfig's web host (the backend stand-in here), whose /health answers. */
    @Test
    fun theCheckFindsTheWebHostReachable() {
        var checked = false
        CoroutineScope(Dispatchers.IO).launch { DomainStatusCache.checkDomains(true) { checked = true } }
        for (i in 0 until 300) {
            if (checked) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertTrue(checked)
        // A page of another host is now sent to the reachable base, the web host.
        assertEquals(System.getProperty("app.server.url") + "privacy_policy.html",
            DomainStatusCache.resolveUrl("https://elsewhere.example/p", "privacy_policy.html", true))
    }
}

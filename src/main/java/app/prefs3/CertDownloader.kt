/*
 * Fetches a PEM certificate on the IO dispatcher and caches its text in OaidPemStore. It then
 * passes the text to a callback that runs on the main thread, or passes null after any failure.
 */
package app.prefs3

import android.os.Handler
import android.os.Looper
import app.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL

/**
 * 下载并读取证书
 */
object CertDownloader {
    fun downloadAndReadCert(callback: (String?) -> Unit) {
        val handler = Handler(Looper.getMainLooper())

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = URL("https://files.example/android_cloud_json/certs/oaid/app.cert.pem")
                val connection = url.openStream()
                val reader = BufferedReader(InputStreamReader(connection))
                val stringBuilder = StringBuilder()
                try {
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                        stringBuilder.append('\n')
                    }
                } finally {
                    // The stream closes even when reading fails; that exception still reaches the
                    // outer catch, which reports null.
                    connection.close()
                }

                val result = stringBuilder.toString()
                // The cache is written before the callback is posted, so the callback can already
                // read OaidPemStore.
                OaidPemStore.pemContent = result
                Logger.info("-------PEM2---------", result)
                handler.post {
                    callback(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                handler.post {
                    callback(null)
                }
            }
        }
    }
}

package app.translate4

import android.os.Handler
import android.os.Looper
import app.api.OfflineConfig
import app.api.TranslateCallback
import com.huawei.hms.mlsdk.translate.MLTranslatorFactory
import com.huawei.hms.mlsdk.translate.local.MLLocalTranslateSetting

/**
 * One offline translation of [input] from [originCode] to [translateCode] on the device's
 * models. Every callback added before or after the result is told it once; the adapter closes
 * (and tells its close listener) once the result or the failure is in, or when [timeoutMillis]
 * passes first.
 */
class SubtitleAdapter(
    private val input: String,
    private val originCode: String,
    private val translateCode: String,
    private val config: OfflineConfig?,
    private val timeoutMillis: Long
) {
    interface Listener {
        fun onClosed()
    }

    private val callbacks = mutableListOf<TranslateCallback>()
    private val handler = Handler(Looper.getMainLooper())
    private var closeListener: Listener? = null
    private var started = false
    private var closed = false
    private var result: String? = null
    private var error: Exception? = null

    private val timeout = Runnable { fail(Exception("offline translation timed out")) }

    fun setOnCloseListener(listener: Listener) {
        closeListener = listener
    }

    /** Running or not yet started: a new request for the same text may join it. */
    fun isActive(): Boolean = !closed

    fun start() {
        if (started) return
        started = true
        handler.postDelayed(timeout, timeoutMillis)
        val setting = MLLocalTranslateSetting.Factory()
            .setSourceLangCode(originCode)
            .setTargetLangCode(translateCode)
            .create()
        val translator = MLTranslatorFactory.getInstance().getLocalTranslator(setting)
        translator.asyncTranslate(input)
            .addOnSuccessListener { text -> handler.post { succeed(text) } }
            .addOnFailureListener { e -> handler.post { fail(e) } }
    }

    fun addCallback(callback: TranslateCallback) {
        val done = synchronized(this) {
            if (!closed) callbacks.add(callback)
            closed
        }
        if (done) deliver(callback)
    }

    private fun succeed(text: String?) {
        if (closed) return
        result = text
        close()
    }

    private fun fail(e: Exception?) {
        if (closed) return
        error = e ?: Exception("offline translation failed")
        close()
    }

    private fun close() {
        handler.removeCallbacks(timeout)
        val toTell = synchronized(this) {
            closed = true
            callbacks.toList().also { callbacks.clear() }
        }
        toTell.forEach { deliver(it) }
        closeListener?.onClosed()
    }

    private fun deliver(callback: TranslateCallback) {
        val text = result
        if (text != null) {
            callback.onResult(text, originCode, translateCode, true)
        } else {
            callback.onFailed(-1, error?.message)
        }
    }
}

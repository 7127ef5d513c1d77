/*
 * Drives a ScrollView through a Handler loop on the main looper and keeps the start delay and
 * speed level in SharedPreferences. start saves both values, sets the tick interval, clears
 * pending messages and sends message 0 after the delay. Each handled message scrolls once and
 * queues message 1, and this repeats until stop removes the messages or the level is 0.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.content.edit
import app.util.Logger
import java.util.concurrent.TimeUnit

class AutoScroller(context: Context, scrollView: ScrollView, private val editText: EditText? = null) {

    companion object {
        private const val TAG = "RecorderAutoScroller"
        private const val DELAY_MS = "scroll.delaySecond"
        private const val SPEED_LEVEL = "scroll.scrollHeightPx"
    }

    /**
     * Both values go into one batched edit, which the KTX edit helper applies asynchronously. The
     * speed level is stored under the key that the scrollHeightPx getter reads.
     */
    private fun saveConfig(delaySecond: Int, scrollHeightPx: Int) {
        prefs.edit() {
            putInt(DELAY_MS, delaySecond)
            putInt(SPEED_LEVEL, scrollHeightPx)
        }
    }

    val delaySecond: Int
        get() {
            return prefs.getInt(DELAY_MS, 5)
        }

    /**
     * Returns the last level given to start or setScrollHeightPx, or 10 if none was stored. It is
     * not the pixel step the handler scrolls per tick.
     */
    val scrollHeightPx: Int
        get() {
            return prefs.getInt(SPEED_LEVEL, 10)
        }

    /**
     * Removes both the pending first tick and the repeating tick. A scroll already posted to the
     * view may still run once.
     */
    fun stop(){
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
    }


    fun setDelaySecond(value: Int) {
        prefs.edit().putInt(DELAY_MS, value).apply()
    }

    fun setScrollHeightPx(value: Int) {
        prefs.edit().putInt(SPEED_LEVEL, value).apply()
    }


    /**
     * Clearing old messages first means a restart never leaves two loops running. For example, a
     * delaySecond of 3 schedules the first tick after 3000 ms.
     */
    fun start(delaySecond: Int, scrollLevel: Int) {
        Logger.e(TAG, "startScroll delaySecond:$delaySecond   scrollLevel:$scrollLevel ")
        saveConfig(delaySecond, scrollLevel)
        scrollHandler.updateSpeed(scrollLevel)
        scrollHandler.removeMessages(0)
        scrollHandler.removeMessages(1)
        val msg = Message.obtain(scrollHandler, 0)
        scrollHandler.sendMessageDelayed(msg, TimeUnit.SECONDS.toMillis(delaySecond.toLong()))
    }


    private class ScrollHandler(private val editText: EditText?, private val scrollView: ScrollView) :
        android.os.Handler(Looper.getMainLooper()) {
        private var delayMs = 50L
        private var scrollLevel = 1
        /**
         * Only assigned here, so each tick scrolls by 1 px.
         */
        private var scrollHeightPx = 1
        /**
         * Starts at handler creation. So after a 5 s start delay, elapsed exceeds delayMs and the
         * second tick follows with no wait.
         */
        private var lastTickMs = SystemClock.elapsedRealtime()

        fun updateSpeed(scrollLevel: Int) {
            this.scrollLevel = scrollLevel
            // Level n gives 1000/(2n) ms, truncated: level 1 gives 500 ms, level 3 gives 166 ms,
            // level 5 gives 100 ms.
            delayMs =
                if (scrollLevel == 0) 0L else (1000f / (scrollLevel * 2)).toLong() //0表示停止    大的更快

            Logger.e(TAG, "config delayScrollALineMs:$delayMs")
        }

        override fun handleMessage(msg: Message) {
            if (delayMs <= 0L) {
                super.handleMessage(msg)
                return
            }

            scrollView.post {
                editText?.requestLayout()
                scrollView.requestLayout()
                scrollView.scrollBy(0, scrollHeightPx)
            }

            // 动态调整下一次消息的延迟
            val elapsed = SystemClock.elapsedRealtime() - lastTickMs
            // The next wait is the interval minus the time since the last tick, clamped to
            // 0..delayMs. With delayMs 100 and 30 ms elapsed, the next tick comes in 70 ms; with
            // 150 ms elapsed, it comes at once.
            val baseDelay = (delayMs - elapsed).coerceAtMost(delayMs)
            val nextDelay = if (baseDelay < 0) 0L else baseDelay
            removeMessages(1)
            sendEmptyMessageDelayed(1, nextDelay)
            lastTickMs = SystemClock.elapsedRealtime()

            super.handleMessage(msg)

        }
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences("RecorderAutoScroller", Context.MODE_PRIVATE)
    private val scrollHandler = ScrollHandler(editText, scrollView)
}

/*
 * Routes two local broadcast actions to a PageCallback supplied by the hosting activity. register
 * and unregister must be called in pairs with the same receiver instance on LocalBroadcastManager.
 * openFilePage packs a file path, a first-enter flag and an optional entry point into an
 * AudioReviewArgItem for the file fragment page and hands it to BroadcastSender.
 */
package com.solnero.androidrecorder.module.main.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import app.broadcast.BroadcastSender
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.ActivityUtils
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EntryPoint
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MainActivityAutoPageUtil(private val callback: PageCallback) {
    interface PageCallback {
        fun onPrepareAudioDetail()
        fun openAudioDetail(arg: AudioReviewArgItem)
        fun showMainFragment()
    }

    companion object {
        fun openFilePage(
            filePath: String,
            firstEnter: Boolean,
            entryPoint: EntryPoint? = null
        ) {
            val detailIntent = AudioReviewArgItem()
            detailIntent.setFilePath(filePath)
            detailIntent.setFirstEnter(firstEnter)
            detailIntent.setPage(EnPage.FILE_FRAGMENT_PAGE)
            // The entry point is set only when one is given; otherwise the item keeps its default.
            entryPoint?.let {
                detailIntent.setEntryPoint(it)
            }
            BroadcastSender.sendAudioDetail(detailIntent)
        }
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "action.to.file_fragment.audio_detail_activity" -> {
                    // The cast throws if the "key.data" extra is missing or is not an
                    // AudioReviewArgItem.
                    val item = (intent.getSerializableExtra("key.data")) as AudioReviewArgItem
                    callback.onPrepareAudioDetail()
                    // onPrepareAudioDetail runs at once, and 200 ms later on the main looper the
                    // detail opens and MediaVideoSelectActivity is finished.
                    Handler(Looper.getMainLooper()).postDelayed({
                        callback.openAudioDetail(item)
                        ActivityUtils.finishActivity(MediaVideoSelectActivity::class.java)
                    }, 200)
                }

                "action.to.main_fragment" -> {
                    callback.showMainFragment()
                }

            }
        }
    }

    fun register(context: Activity) {
        val broadcastFilter = IntentFilter()
        broadcastFilter.addAction("action.to.file_fragment.audio_detail_activity")
        broadcastFilter.addAction("action.to.main_fragment")
        // Only the two listed actions reach the receiver; unregister must pass the same instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, broadcastFilter)
    }

    fun unregister(context: Activity) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}

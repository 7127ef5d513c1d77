/*
 * Suspends while collecting export-failure messages, showing each message as a toast and closing
 * the burn dialogs.
 */
package com.solnero.androidrecorder.videosubtitle.review

import ui.toast.ToastManager

/**
 * 消息事件收集器
 */
class MessageStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.exportFail.collect { message ->
            ToastManager.showNonEmptyMessage(message)
            activity.callDismissBurnDialogs()
        }
    }
}

/*
 * Collects the view model's exportCancel events and closes the burn dialogs on each one.
 */
package com.solnero.androidrecorder.videosubtitle.review

/**
 * 文本事件收集器
 */
class TextStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.exportCancel.collect {
            activity.callDismissBurnDialogs()
        }
    }
}

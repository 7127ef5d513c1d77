/*
 * Collects the view model's cancelExport events and closes the burn dialogs on each one.
 */
package com.solnero.androidrecorder.videosubtitle.review

/**
 * 刷新事件收集器
 */
class RefreshStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.cancelExport.collect {
            activity.callDismissBurnDialogs()
        }
    }
}

/*
 * Forwards progress values from the view model to the activity only while voice-to-subtitle
 * processing is flagged. Values that arrive at other times are dropped.
 */
package com.solnero.androidrecorder.videosubtitle.review

/**
 * 进度状态收集器
 */
class ProgressStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.indicatorState.collect { progress ->
            if (activity.viewModel.isVoice2SrtProcessing) {
                activity.callUpdateRecognizeProgress(progress)
            }
        }
    }
}

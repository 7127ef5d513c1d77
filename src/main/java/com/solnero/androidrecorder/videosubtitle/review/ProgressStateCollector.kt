package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.g_2

/**
 * 进度状态收集器
 */
class ProgressStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        // Progress that arrives while not recognizing is dropped and not shown.
        g_2.k(activity.viewModel.recognizeProgress()).collect { progress ->
            if (activity.viewModel.isRecognizing()) {
                activity.callUpdateRecognizeProgress(progress)
            }
        }
    }
}

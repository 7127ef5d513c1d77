package com.solnero.androidrecorder.videosubtitle.review

import java.io.File
import ui.toast.ToastManager

/**
 * 路径事件收集器
 */
class PathStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.exportComplete.collect { path ->
            activity.callDismissBurnDialogs()
            // An empty path or a missing file counts as failure, and nothing is saved.
            if (path.isNotEmpty() && File(path).exists()) {
                ToastManager.showTextResource(2131886481)
                activity.callSaveVideo(path)
            } else {
                ToastManager.showTextResource(2131886480)
            }
        }
    }
}

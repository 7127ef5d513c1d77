/*
 * Collects export-complete paths and always closes the burn dialogs first. It reports success and
 * saves the video only when the path is non-empty and names an existing file.
 */
package com.solnero.androidrecorder.videosubtitle.review

import com.solnero.androidrecorder.R
import java.io.File
import ui.toast.ToastManager

/**
 * 路径事件收集器
 */
class PathStateCollector(private val activity: VideoSubReviewActivity) {

    suspend fun collect() {
        activity.viewModel.exportComplete.collect { path ->
            activity.callDismissBurnDialogs()
            // An empty or missing path is reported as a failed export.
            if (path.isNotEmpty() && File(path).exists()) {
                ToastManager.showTextResource(R.string.video_sub_export_success)
                activity.callSaveVideo(path)
            } else {
                ToastManager.showTextResource(R.string.video_sub_export_fail)
            }
        }
    }
}

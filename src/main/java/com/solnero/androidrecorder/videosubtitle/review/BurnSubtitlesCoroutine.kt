/*
 * Checks that the video at peekSourcePath exists on disk, then asks the view model to burn
 * subtitles into it.
 */
package com.solnero.androidrecorder.videosubtitle.review

import com.solnero.androidrecorder.R
import java.io.File
import ui.toast.ToastManager

/**
 * Starts a burn only if the source video exists.
 */
internal fun VideoSubReviewActivity.burnSubtitlesCoroutine(subtitlePath: String) {
  // 文件不存在时提示并返回
  val sourceFile = File(peekSourcePath)
  if (!sourceFile.exists()) {
    ToastManager.showTextResource(R.string.base_t144)
    return
  }
  // Passes the activity first, then the source, subtitle, temp and output paths, in that order.
  peekViewModel.burnSubtitlesVideo(
      this,
      peekSourcePath,
      subtitlePath,
      burnTempPath,
      burnOutputPath
  )
}

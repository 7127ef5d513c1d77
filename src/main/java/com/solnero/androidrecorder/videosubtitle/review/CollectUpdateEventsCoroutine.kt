/*
 * Forwards every exportProgress value to peekUpdateValue, with smooth set to true.
 */
package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.collect

internal suspend fun VideoSubReviewActivity.collectUpdateEventsCoroutine() {
  peekViewModel.exportProgress.collect {
    peekUpdateValue(it, smooth = true)
  }
}

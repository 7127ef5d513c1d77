/*
 * Closes the recognize dialogs each time audioFailure emits, and suspends while it collects.
 */
package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.collect

internal suspend fun VideoSubReviewActivity.collectDismissRecognizeEventsCoroutine() {
  viewModel.audioFailure.collect {
    callDismissRecognizeDialogs()
  }
}

/*
 * Shows the recognize dialog each time onStartAudio emits, and suspends while it collects.
 */
package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.collect

internal suspend fun VideoSubReviewActivity.collectRecognizeDialogEventsCoroutine() {
  viewModel.onStartAudio.collect {
    peekShowRecognizeDialog()
  }
}

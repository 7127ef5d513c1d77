/*
 * Stops the view model's burn task, cancels burnJob if it is set, then closes the burn dialogs.
 */
package com.solnero.androidrecorder.videosubtitle.review

internal suspend fun VideoSubReviewActivity.cancelBurnSubtitlesCoroutine() {
  peekViewModel.cancelBurnTask()
  burnJob?.cancel()
  peekDismissBurnDialogs()
}

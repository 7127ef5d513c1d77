/*
 * Updates the button state from whether the transcript text is empty, after a 200 ms pause;
 * skipped when the view is hidden or the record state is "0", which is logged as converting.
 */
package com.solnero.androidrecorder.module.record.fragment

import kotlinx.coroutines.delay
import app.util.Logger

internal suspend fun refreshText(
  showTranscriptView: Boolean,
  audioReviewFragment: AudioReviewFragment,
) {
  if (showTranscriptView) {
    if ("0" == getViewModel(audioReviewFragment).getRecordState().getState()) {
      Logger.info("AudioReviewFragment", "转换中不处理")
    } else {
      delay(200)
      updateButtonState(
        audioReviewFragment,
        audioReviewFragment.binding.contentText.text.isNullOrEmpty(),
      )
    }
  }
}

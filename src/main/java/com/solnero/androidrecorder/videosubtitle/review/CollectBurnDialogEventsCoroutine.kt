/*
 * Shows the burn dialog each time startExport emits, and suspends while it collects.
 */
package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.collect

internal suspend fun VideoSubReviewActivity.collectBurnDialogEventsCoroutine() {
  viewModel.startExport.collect {
    peekShowBurnDialog()
  }
}

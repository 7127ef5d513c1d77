/*
 * Turns each string resource id emitted by the message flow into a toast.
 */
package com.solnero.androidrecorder.videosubtitle.review

import kotlinx.coroutines.flow.collect
import ui.toast.ToastManager

internal suspend fun VideoSubReviewActivity.collectToastEventsCoroutine() {
  viewModel.message.collect {
    ToastManager.showTextResource(it)
  }
}

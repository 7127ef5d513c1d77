/*
 * Wraps peekStartRecognize in a lambda so callers can defer the call.
 */
package com.solnero.androidrecorder.videosubtitle.review

internal fun VideoSubReviewActivity.activityRunnable(): () -> Unit {
  return { peekStartRecognize() }
}

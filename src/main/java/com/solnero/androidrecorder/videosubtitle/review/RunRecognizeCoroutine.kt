/*
 * Starts recognition by calling invokeRecognize directly, with no extra checks.
 */
package com.solnero.androidrecorder.videosubtitle.review

internal fun VideoSubReviewActivity.runRecognizeCoroutine() {
  invokeRecognize()
}

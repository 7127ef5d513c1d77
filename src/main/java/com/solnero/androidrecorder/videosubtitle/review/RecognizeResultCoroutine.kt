/*
 * Loads the activity's subtitle file into its view model.
 */
package com.solnero.androidrecorder.videosubtitle.review

internal fun recognizeResultCoroutine(activity: VideoSubReviewActivity): Unit =
        activity.viewModel.run {
            // The path is read from the activity at the moment of each call.
            loadSubtitles(activity.peekSrtPath)
        }

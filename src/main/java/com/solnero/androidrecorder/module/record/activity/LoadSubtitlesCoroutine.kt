/*
 * Loads the subtitles for the activity's file through its view model and hands each emitted list
 * to the activity.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.flow.collect

class LoadSubtitlesCoroutine(private val activity: MultProofEditActivity) {


    suspend fun invoke() {
        activity.viewModel
            .loadSubtitles(
                activity.fileExtItem.id.toLong(),
                activity.fileExtItem.recognizeFilePath, true, false, writeToSql = true
            ).collect {
                // Each emission replaces the stored list before it is applied; invoke suspends
                // until the flow completes.
                activity.subtitleList = it
                activity.applySubtitles(it)
            }
    }

}

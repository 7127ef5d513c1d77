/*
 * A no-argument callable that looks up the stored record for the review item's file path and
 * starts the audio review screen with the item and that record.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import app.navigation.GotoActivityUtil

class OpenAudioReviewAction(private val item: AudioReviewArgItem, private val activity: MainActivity): ()->Unit{

    private fun openReview(){
        val fileExtItem = FileExtItemDbUtil.queryItemDataByFilePath(item.filePath)
        // If no record matches the path, the !! throws a NullPointerException before navigation.
        GotoActivityUtil.startAudioReviewActivity(activity, item, fileExtItem!!)
    }

    override fun invoke() {
        openReview()
    }
}

/*
 * Opens the audio review screen for a file, passing the path, first-entry flag and source page as
 * one argument item.
 */
package app.callavio

import android.content.Context
import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage

fun Context.openAudioReview(filePath: String, firstEnter: Boolean, page: EnPage) {
    GotoActivityUtil.gotoAudioReview(this,
        AudioReviewArgItem()
            .setFilePath(filePath)
            .setFirstEnter(firstEnter)
            .setPage(page)
    )
}

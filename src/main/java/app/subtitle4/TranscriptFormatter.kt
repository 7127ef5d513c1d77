/*
 * Produces displayable text for a recording item: recognition results go through
 * SpeakerRepo.collectSubtitles when the path is a subtitle file and are read as raw text
 * otherwise, while translations are always read as raw text.
 */
package app.subtitle4

import android.content.Context

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit

import app.ui.text.orEmpty
import app.prefs3.SettingsPrefs
import media.util.FileRWExtUtil
import media.util.SubtitleFileChecker
import security.digest.SubtitleTextUtil

object TranscriptFormatter {

    fun recognizeFile(context: Context, item: FileExtItem): String {
        var showTrans = ""
        val recognizePath = item.recognizeFilePath.orEmpty()
        val isSubtitleFile = SubtitleFileChecker.isSubtitleFile(recognizePath)
        val isMultSpeaker = item.isMultSpeakerSplit()
        val autoWrapEnable = SettingsPrefs.isAutoWarpEnable(context)
        if (isSubtitleFile) {
            // Both calls turn off speaker sorting; items that aren't split by speaker also pass
            // saveSpeakerNum = false.
            val segments = if (isMultSpeaker) {
                SpeakerRepo.collectSubtitles(item.id.toLong(), recognizePath, sortBySpeaker = false)
            } else {
                SpeakerRepo.collectSubtitles(
                    item.id.toLong(), recognizePath, sortBySpeaker = false, saveSpeakerNum = false
                )
            }
            showTrans = SubtitleTextUtil.joinText(segments)
        } else {
            // Any non-subtitle path is returned as the file's text unchanged.
            showTrans = FileRWExtUtil.readText(recognizePath)
        }
        return showTrans
    }

    fun translateFile(item: FileExtItem): String {
        val transPath = item.translateFilePath.orEmpty()
        return FileRWExtUtil.readText(transPath)
    }

}

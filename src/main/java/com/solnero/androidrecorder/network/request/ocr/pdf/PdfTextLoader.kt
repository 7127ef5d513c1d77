/*
 * Loads the plain text of a transcript file as a single-item Observable. A .txt file is read
 * directly, while a .srt file is turned into subtitles and joined using the item's speaker-split
 * setting. The file is read when the method is called, not when the Observable is subscribed.
 */
package com.solnero.androidrecorder.network.request.ocr.pdf

import android.text.TextUtils
import app.prefs3.AppContext
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import app.domaincheck.ServerException
import media.util.FileRWExtUtil
import app.subtitle4.SpeakerRepo
import security.digest.SubtitleTextUtil
import java.io.File

class PdfTextLoader {

    fun readTextFromFile(file: File, item: FileExtItem): io.reactivex.Observable<String> {
        // A missing file yields an empty string. An existing file that produces no text yields a
        // ServerException error instead, and this includes any file whose extension is neither
        // .txt nor .srt.
        if (!file.exists()) {
            return io.reactivex.Observable.just("")
        }
        val name = file.name
        var subtitle = ""
        if (name.endsWith(".txt")) {
            subtitle = FileRWExtUtil.readText(file.absolutePath)
        } else if (name.endsWith(".srt")) {
            val subtitles = SpeakerRepo.collectSubtitles(
                item.id,
                file.absolutePath,
                false,
                false,
                false,
                item.isMultSpeakerSplit()
            )
            subtitle = SubtitleTextUtil.joinText(subtitles, item.isMultSpeakerSplit())
        }
        if (TextUtils.isEmpty(subtitle)) {
            val context = AppContext.context
            return io.reactivex.Observable.error(
                ServerException(context.getString(R.string.read_text_fail))
            )
        }
        return io.reactivex.Observable.just(subtitle)
    }
}

/*
 * Writes a recording's subtitles as an .srt file in the share cache folder, opens sharing, and
 * returns an ExportResult saying why nothing was shared when it fails. One function reads the
 * stored recognition file and the other takes a list from the caller. Both refuse text-only file
 * types first.
 */
package app.share2

import android.content.Context
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import app.subtitle4.SpeakerRepo
import media.util.saveSubtitles
import media.util.toLowerCaseName
import storage.AppFolders
import java.io.File

fun FileExtItem.exportRecognizedSubtitles(context: Context): ExportResult {
    val recognizeFilePath = this.recognizeFilePath
    //----------------- 1.判断有效 ------------------------------
    if (recognizeFilePath.isNullOrEmpty()) {
        return ExportResult.NotExist
    }
    // Items of these four types are refused before any file is touched, even when a recognition
    // path is set.
    val isTxt = fileType == "TEXT_TO_VOICE"
            || fileType == "RECORDER_PROMPT"
            || fileType == "IMAGE_TO_TEXT"
            || fileType == "IMAGE_TO_AUDIO"
    if (isTxt) {
        return ExportResult.UnsupportType
    }
    // Only the recording's name without extension is used, so /rec/meeting.m4a yields meeting.srt
    // in the share cache folder.
    val recFile = File(filePath)
    val recognizedFile = File(this.recognizeFilePath)
    //----------------- 2.确定路径 ------------------------------
    val shareTextPath =
        AppFolders.getShareCacheFolder() + File.separator + recFile.nameWithoutExtension + ".srt"
    val results = File(shareTextPath)
    //----------------- 3.不同格式分开处理 ------------------------------
    var result: ExportResult
    if (recognizedFile.exists()) {
        // A txt value returns Txt without writing or sharing, an srt value is rebuilt and shared,
        // and every other value gives Fail.
        result = when (recognizedFile.toLowerCaseName()) {
            "txt" -> ExportResult.Txt
            "srt" -> {
                val tempSubtitleList = SpeakerRepo
                    .collectSubtitles(
                        id.toLong(), recognizedFile.absolutePath,
                        sortBySpeaker = false,
                        shouldSort = false,
                        trim = false,
                        saveSpeakerNum = isMultSpeakerSplit()
                    ).apply {
                        // Texts are trimmed here because collectSubtitles was called with trim set
                        // to false.
                        forEach { it.text = it.text.trim() }
                    }
                File(shareTextPath).saveSubtitles(tempSubtitleList, isMultSpeakerSplit())
                LogExporter.shareFile(context, results, "")
                ExportResult.Success
            }

            else -> ExportResult.Fail
        }
    } else {
        result = ExportResult.NotExist
    }
    return result
}

// 分享传入的字幕
fun FileExtItem.exportSubtitleList(context: Context, sListItems: ArrayList<Subtitle>):ExportResult {
    // 1.判断有效性
    val isTxt = fileType == "TEXT_TO_VOICE"
            || fileType == "RECORDER_PROMPT"
            || fileType == "IMAGE_TO_TEXT"
            || fileType == "IMAGE_TO_AUDIO"
    if (isTxt) {
        return ExportResult.UnsupportType
    }
    // An empty list returns NotExist, so no empty .srt is written or shared.
    if (sListItems.isEmpty()) {
        return ExportResult.NotExist
    }
    // 2.计算可用路径
    val recFile = File(filePath)
    val shareTextPath =
        AppFolders.getShareCacheFolder() + File.separator + recFile.nameWithoutExtension + ".srt"
    // apply returns the same list, so the caller's Subtitle objects are trimmed in place.
    val tempSubtitleList = sListItems.apply {
        forEach { it.text = it.text.trim() }
    }
    File(shareTextPath).saveSubtitles(tempSubtitleList, isMultSpeakerSplit())
    LogExporter.shareFile(context, File(shareTextPath), "")
    return ExportResult.Success
}

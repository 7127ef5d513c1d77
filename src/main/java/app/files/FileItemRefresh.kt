/*
 * Syncs one file record with the file on disk. Recorded items keep a nonzero createTime, while all
 * other items always take lastModified. Size is always re-read. An audio file gets its duration
 * only when its length is 0 or less; a non-audio file is set to 0.
 */
package app.files

import media.AudioFileUtil
import media.util.FileUtils2
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.update
import storage.isSourceRecorded
import java.io.File

fun refresh(file: FileExtItem) {
    val fileExtItemFile = File(file.filePath)
    if (file.isSourceRecorded()) {
        if (file.createTime == 0L) {
            file.createTime = fileExtItemFile.lastModified()

        }
    } else {
        file.createTime = fileExtItemFile.lastModified()
    }

    file.fileSize = fileExtItemFile.length()

    if (FileUtils2.isAudioFile(fileExtItemFile)) { // 音频文件
        if (file.audioLength <= 0L) {
            file.audioLength = AudioFileUtil.getDuration(fileExtItemFile)
            file.update()
        }
    } else {
        file.audioLength = 0L
        file.update()
    }
}

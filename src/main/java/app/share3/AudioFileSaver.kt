/*
 * Moves or converts the recording into place, then builds a FileExtItem for the target with its
 * type, state, time and size. It stores the loudest sample and writes a hidden tag file holding
 * the marks as JSON. The row is inserted only after all of this, and the returned review arguments
 * point at the target. A failed conversion throws IOException before any row is written.
 */
package app.share3

import app.prefs3.AppSettings
import app.subtitle.span.MarkTag
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.google.gson.Gson
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.AudioInfoItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import java.io.File
import java.io.IOException

/**
 * Turns a finished recording into a file of the list: the recorder's output becomes the target file
 * (converted when the chosen output format differs), its marks and loudest level are kept with it,
 * and a row is written to the database, where the files tab reads it.
 */
object AudioFileSaver {

    @JvmStatic
    fun saveAudio(
        recorded: File,
        target: File,
        title: String,
        volume: List<Short>?,
        tags: List<MarkTag>,
        format: AudioFormat,
    ): AudioReviewArgItem {
        target.parentFile?.mkdirs()
        // When the recorder already wrote to the target path, nothing is moved.
        if (recorded.absolutePath != target.absolutePath) {
            // When the extension already matches the format, the file is renamed. If the rename
            // fails, as it does across file systems, the file is copied and the original deleted.
            if (recorded.extension.equals(format.format, ignoreCase = true)) {
                if (!recorded.renameTo(target)) {
                    recorded.copyTo(target, overwrite = true)
                    recorded.delete()
                }
            } else {
                // This runs synchronously on the calling thread. "-y" overwrites an existing
                // target, and FFmpeg picks the output format from the target's extension.
                val session = FFmpegKit.executeWithArguments(arrayOf("-y", "-i", recorded.absolutePath, target.absolutePath))
                if (!ReturnCode.isSuccess(session.returnCode)) {
                    throw IOException("Format conversion failed: " + session.returnCode)
                }
                // The recording is removed only when the converted file exists.
                if (target.exists()) recorded.delete()
            }
        }
        val item = FileExtItem()
        item.setFilePath(target.absolutePath)
        // The file type falls back to "RECORDER" when no type is set.
        item.setFileType(AppSettings.getInstance().fileType ?: "RECORDER")
        item.setState("20")
        item.setCreateTime(System.currentTimeMillis())
        // Read after the move or conversion, so the size is that of the final file.
        item.setFileSize(target.length())
        if (!volume.isNullOrEmpty()) {
            // This is the largest raw sample, not the largest magnitude: [120, -300, 80] gives
            // 120.
            AudioInfoItemDbUtil.setMaxVolume(item, volume.maxOf { it.toInt() }.toFloat())
        }
        if (tags.isNotEmpty()) {
            // A hidden sidecar next to the target: "/a/Meeting.mp3" gets "/a/.Meeting.tag".
            val tagFile = File(target.parentFile, "." + target.nameWithoutExtension + ".tag")
            tagFile.writeText(Gson().toJson(tags))
            AudioInfoItemDbUtil.setTagPath(item, tagFile.absolutePath)
        }
        // Inserted last, so the row carries the volume and tag path set above.
        item.insertOrReplace()
        return AudioReviewArgItem()
            .setFilePath(target.absolutePath)
            .setFirstEnter(true)
            .setPage(EnPage.DEFAULT_PAGE)
    }
}

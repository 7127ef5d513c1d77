/*
 * Reports one processed audio file as a tracking event. Duration is whole seconds and the result
 * is Success only when FileUtils2 finds the file available. Both go to trackFileEvent with
 * HdIO.Input.
 */
package app.tracking

import android.content.Context
import com.solnero.androidrecorder.R
import media.AudioFileUtil
import media.util.FileUtils2
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

/**
 * Any action id other than R.string.speed_tone_change is tracked. The duration is audioLength in milliseconds,
 * truncated to whole seconds.
 */
fun Context.trackExtFileEvent(fileExtItem: FileExtItem, nameRes: Int, actionNameRes: Int) {
    val duration = (fileExtItem.audioLength / 1000).toInt()
    val file = File(fileExtItem.filePath)
    // Availability is checked before the action filter, so the file is still checked for skipped
    // actions.
    val result = if (FileUtils2.isFileAvailable(file)) HdTaskResult.Success else HdTaskResult.Fail
    if (actionNameRes != R.string.speed_tone_change) {
        trackFileEvent(actionNameRes, nameRes, HdIO.Input, file, duration, result)
    }
}

fun Context.trackFileEventAutoDuration(file: File, nameRes: Int, actionNameRes: Int) {
    // Duration comes from the file itself rather than an item field, so it matches the file's
    // contents. For example, 2500 ms becomes 2 seconds, and any length under 1000 ms gives 0.
    val duration = (AudioFileUtil.getDurationMs(file) / 1000).toInt()
    val result = if (FileUtils2.isFileAvailable(file)) HdTaskResult.Success else HdTaskResult.Fail
    if (actionNameRes != R.string.speed_tone_change) {
        trackFileEvent(actionNameRes, nameRes, HdIO.Input, file, duration, result)
    }
}

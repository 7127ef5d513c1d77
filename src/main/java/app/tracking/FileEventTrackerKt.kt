/*
 * Builds HdFile tracking records and passes each one to HdSensorsUtil.trackHdEventFile together
 * with new HdContextProperties. Action and name are string resource ids resolved through the
 * Context. Extension and size are read from disk when the call is made, so they reflect the file's
 * current state. The variants differ in whether they set a duration and whether they take a File,
 * a single path or a list of paths. The context-first wrappers give callers a plain function form
 * of the extension functions. trackTtsEvent records speech tasks with no file data at all.
 */
package app.tracking

import android.content.Context
import app.veldato.VeldaToManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.sensors.bean.HdContextProperties
import com.solnero.sensors.bean.HdFile
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import media.util.getFileSizeMb
import media.util.toLowerCaseName
import java.io.File

/**
 * Adds up getFileSizeMb for each path in list order, so the sizes of all files are combined. For
 * example, 1.5 MB and 2.0 MB give 3.5. An empty list gives 0.0.
 */
fun getTotalFileSize(list: List<String>): Float {
    var total = 0.0f
    for (filePath in list) {
        total += File(filePath).getFileSizeMb()
    }
    return total
}

/**
 * Joins toLowerCaseName of each path in order with no separator. An empty list returns the initial
 * value unchanged.
 */
fun getCombinedExtension(list: List<String>): String {
    var fileExtension = ""
    for (filePath in list) {
        fileExtension += File(filePath).toLowerCaseName()
    }
    return fileExtension
}

/**
 * Sets all seven HdFile fields. getString throws if either id is not a string resource, and in
 * that case nothing is tracked.
 */
fun Context.trackFileEvent(
    actionNameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    file: File,
    duration: Int,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.setHd_aname(getString(actionNameRes))
    hdFile.setHd_name(getString(nameRes))
    hdFile.setHd_io(hdIO)
    hdFile.setHd_ext(file.toLowerCaseName())
    hdFile.setHd_size(file.getFileSizeMb())
    hdFile.setHd_duration(duration)
    hdFile.setHd_result(hdResult)
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/**
 * Same as trackFileEvent, but setHd_duration is never called, so the duration stays at HdFile's
 * own default.
 */
fun Context.trackFileEventNoDuration(
    actionNameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    file: File,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.setHd_aname(getString(actionNameRes))
    hdFile.setHd_name(getString(nameRes))
    hdFile.setHd_io(hdIO)
    hdFile.setHd_ext(file.toLowerCaseName())
    hdFile.setHd_size(file.getFileSizeMb())
    hdFile.setHd_result(hdResult)
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/**
 * Gives the same result as trackFileEvent for File(filePath). It builds a separate File for the
 * extension and for the size.
 */
fun Context.trackFilePathEvent(
    actionNameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    filePath: String,
    duration: Int,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.setHd_aname(getString(actionNameRes))
    hdFile.setHd_name(getString(nameRes))
    hdFile.setHd_io(hdIO)
    hdFile.setHd_ext(File(filePath).toLowerCaseName())
    hdFile.setHd_size(File(filePath).getFileSizeMb())
    hdFile.setHd_duration(duration)
    hdFile.setHd_result(hdResult)
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/**
 * The extension and size describe the whole list: extensions are concatenated and sizes summed.
 * The duration is whatever the caller passes.
 */
fun Context.trackFileListEvent(
    actionNameRes: Int,
    nameRes: Int,
    hdIO: HdIO,
    filePathList: List<String>,
    duration: Int,
    hdResult: HdTaskResult
) {
    val hdFile = HdFile()
    hdFile.setHd_aname(getString(actionNameRes))
    hdFile.setHd_name(getString(nameRes))
    hdFile.setHd_io(hdIO)
    hdFile.setHd_ext(getCombinedExtension(filePathList))
    hdFile.setHd_size(getTotalFileSize(filePathList))
    hdFile.setHd_duration(duration)
    hdFile.setHd_result(hdResult)
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

// The call forms of the Java facade (the context first), which most Kotlin callers use.
fun trackFileEvent(context: Context, actionNameRes: Int, nameRes: Int, hdIO: HdIO, file: File, duration: Long, hdResult: HdTaskResult) =
    context.trackFileEvent(actionNameRes, nameRes, hdIO, file, duration.toInt(), hdResult)

/**
 * This rename is needed because the extension trackFileEventNoDuration compiles to a static method
 * with the same parameters (Context first). Without it the two JVM signatures would clash. The
 * trackFileEvent wrapper above takes a Long duration, so its signature already differs.
 */
@JvmName("trackFileEventNoDurationFor")
fun trackFileEventNoDuration(context: Context, actionNameRes: Int, nameRes: Int, hdIO: HdIO, file: File, hdResult: HdTaskResult) =
    context.trackFileEventNoDuration(actionNameRes, nameRes, hdIO, file, hdResult)

/**
 * Renamed for the same reason: it would otherwise match the JVM signature of the
 * trackFileListEvent extension.
 */
@JvmName("trackFileListEventFor")
fun trackFileListEvent(context: Context, actionNameRes: Int, nameRes: Int, hdIO: HdIO, filePathList: List<String>, duration: Int, hdResult: HdTaskResult) =
    context.trackFileListEvent(actionNameRes, nameRes, hdIO, filePathList, duration, hdResult)

/**
 * Takes plain strings instead of resource ids. It sets no extension or size. Direction is always
 * Input and the result is always Success, whatever happened.
 */
fun Context.trackTtsEvent(hdAName: String, hdName: String, duration: Int) {
    val hdFile = HdFile()
    // Suffix names the speech service provider that handled the task
    val suffix = if (hdName == getString(R.string.hd_record_translate)) {
        // A provider check is made only for the translate name. Every other name gets the same
        // suffix.
        if (VeldaToManager.shouldUseBiaobei()) "标贝" else "阿里"
    } else {
        "阿里"
    }
    hdFile.setHd_aname(hdAName)
    // For example, a name N with suffix S is sent as "N+S".
    hdFile.setHd_name(hdName + "+" + suffix)
    hdFile.setHd_duration(duration)
    hdFile.setHd_io(HdIO.Input)
    hdFile.setHd_result(HdTaskResult.Success)
    HdSensorsUtil.trackHdEventFile(hdFile, HdContextProperties())
}

/*
 * Holds the recording screen's state as LiveData: whether recording is on, the elapsed time, the
 * output file name, and a hint flag. Sound levels drive the hint: a quiet reading shows the hint
 * once 3 seconds have passed since the last reset, and a loud reading resets the timer.
 * updateElapsed stores the time, flags recordings longer than one second, and reports to
 * SoundSettings whether anything was recorded.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.audio.AudioConfig2
import app.files.FileNameBuilder
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.recorder.SoundSettings
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import media.util.FileUtils2
import java.io.File
import java.util.concurrent.TimeUnit

class RecorderViewModel(
    _context: Context,
    profileApp: AppSettings,
    profileRecorder: RecorderSettings,
    fileNameBuilder: FileNameBuilder
) : BaseViewModel() {

    private val context: Context by lazy { _context }

    // 录制状态
    val appEnabled = MutableLiveData(profileApp.isNsEnabled)
    val recordingActive = MutableLiveData(false)

    // 录制时长
    var elapsedTime: MutableLiveData<Long> = MutableLiveData(0L)
        private set

    // 提示控制
    val hintVisible = MutableLiveData(false)
    val hasLongRecording = MutableLiveData(false)

    /**
     * Starts at construction, so quiet readings before any loud one are timed from when the
     * ViewModel was created.
     */
    private var startTimeMillis: Long = SystemClock.elapsedRealtime()

    // 文件名
    private val fileName = MutableLiveData(
        FileUtils2.getNameWithoutExtension(
            fileNameBuilder.createNewFileName(
                File(""),
                "RECORDER", profileRecorder.getOutputFormat()
            )
        )
    )
    fun getFileName() = fileName.value ?: ""
    fun getFileNameLiveData(): MutableLiveData<String> = fileName

    // 获取录制时长（毫秒）
    fun getElapsedMillis(): Long = elapsedTime.value ?: 0L

    // 判断是否达到 1 秒
    fun isElapsedOverSecond(): Boolean =
        (elapsedTime.value ?: 0L) >= TimeUnit.SECONDS.toMillis(1)

    // 判断是否正在录制
    fun isRecording(): Boolean =
        recordingActive.value == true

    // 低于阈值持续 3 秒后显示提示
    private fun showHintAfterDelay() {
        // Example: reset at 10000 ms and now 13000 gives 3000, so the hint shows; at 12999 it does
        // not. The flag then stays true until restartTimer.
        if (SystemClock.elapsedRealtime() - startTimeMillis
            >= TimeUnit.SECONDS.toMillis(3)
        ) {
            hintVisible.value = true
        }
    }

    // 业务方法
    fun restartTimer() {
        startTimeMillis = SystemClock.elapsedRealtime()
        hintVisible.value = false
    }

    fun onSoundLevel(dbValue: Double) {
        // A reading below the default gain counts as quiet; one equal to or above it resets the
        // timer.
        if (dbValue < AudioConfig2.getDefaultGain()) showHintAfterDelay() else restartTimer()
    }

    fun setRecordingActive(active: Boolean) {
        recordingActive.value = active
    }

    fun setFileName(name: String) {
        fileName.value = name
    }

    fun updateElapsed(ms: Long) {
        // The check is strict, so exactly 1000 ms does not set the flag, though
        // isElapsedOverSecond already returns true. Nothing here ever sets it back to false.
        if (ms > TimeUnit.SECONDS.toMillis(1) && hasLongRecording.value == false) {
            hasLongRecording.value = true
        }
        elapsedTime.value = ms
        // Elapsed time of 0 reports that nothing has been recorded.
        SoundSettings.setRecorded(ms > 0)
    }
}

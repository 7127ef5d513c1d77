/*
 * Holds the UI state of a recorder-prompt screen in LiveData and StateFlow fields, and saves a
 * finished recording with its side files. `initCacheFile` must run before any save, because
 * `onSave` reads `filePathLiveData` with a non-null assertion. `saveAudio2File` runs `onSave` on
 * the IO dispatcher and posts the returned review argument to `audioArgLiveData`. `onSave` moves
 * the audio into place and writes the recognized text, the wave samples and the marks as separate
 * files. It then stores a database row and, on Harmony devices, copies all four files.
 * `onLifePause` and `onLifeResume` compare the text size across a pause.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.insertOrReplace
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import app.config.ServerClock
import app.files.FileNameBuilder
import prefs.textsize.RecorderPromptPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.util.FileRWExtUtil
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.sdk.HarmonyChecker
import app.subtitle.span.MarkTag
import app.srt.SrtFile
import storage.AudioFileUtils
import storage.getMusicFile
import storage.getTextFile
import storage.getTrackFile
import storage.getTrackTagFile
import com.solnero.androidrecorder.function.db.utils.ext.AudioInfoItemDbUtil
import subtitle.SubtitleCreator
import app.audio2.TimeConverter
import app.tracking.trackFileEvent
import media.util.FileUtils2
import app.util.Logger
import java.io.File
import java.util.concurrent.TimeUnit

class RecorderPromptViewModel(
    _context: Context,
    profileApp: AppSettings,
    private val profileRecorder: RecorderSettings,
    private val publicBeanManager: ServerClock,
    private var fontSizeSpSetter: RecorderPromptPrefs,
    private val fileNameBuilder: FileNameBuilder
) : BaseViewModel() {

    private var isDirty = false
    /**
     * The lazy delegate returns the constructor context unchanged on first access.
     */
    val context2: Context by lazy { _context }
    private val enabledLiveData = MutableLiveData<Boolean>(profileApp.isNsEnabled)
    val progressLiveData: MutableLiveData<Int> = MutableLiveData()
    val savingLiveData = MutableLiveData<Boolean>(false)

    val elapsedMsFlow = MutableStateFlow<Long>(0)
    val audioArgLiveData: MutableLiveData<AudioReviewArgItem> = MutableLiveData()
    val filePathLiveData: MutableLiveData<String> = MutableLiveData()
    val countLiveData: MutableLiveData<Int> = MutableLiveData(0)
    val resumeFlagLiveData = MutableLiveData<Boolean>(false)
    val enableLiveData = MutableLiveData<Boolean>(false)
    var isEditTextScrolled = false

    /**
     * Snapshot of the prompt text size, refreshed in onLifePause and compared in onLifeResume.
     */
    private var lastFontSize: Float = fontSizeSpSetter.getTextSize()

    val filePath: String
        get() = filePathLiveData.value ?: ""
    val elapsedMs: Long
        get() = elapsedMsFlow.value
    /**
     * Public wrapper over the private isDirty field, with no extra logic in either accessor.
     */
    var isDirtyFlag: Boolean
        get() = isDirty
        set(value) {
            isDirty = value
        }

    fun onLifeResume() {
        Logger.e(TAG, "onLifeResume")
        val fontSize = fontSizeSpSetter.getTextSize()
        // A change made while paused, say 16f to 20f, posts true; nothing in this class ever sets
        // the flag back to false.
        if (lastFontSize != fontSize) {
            resumeFlagLiveData.postValue(true)
        }
    }

    fun initCacheFile() {
        // Only the base name of the generated file is kept, with the extension dropped;
        // getMusicFile later rebuilds the full path from that name and the output format.
        val cacheAudioFile = fileNameBuilder.createNewFileName(
            File(""),
            "RECORDER_PROMPT",
            profileRecorder.getOutputFormat()
        )
        Logger.e(TAG, "onLifeCreate cacheAudioFile:" + cacheAudioFile.absolutePath)
        filePathLiveData.setValue(FileUtils2.getNameWithoutExtension(cacheAudioFile))
    }

    fun onLifePause() {
        Logger.e(TAG, "onLifePause")
        lastFontSize = fontSizeSpSetter.getTextSize()
    }

    fun isLongEnough(): Boolean {
        // The threshold is one second, so 999 ms of elapsed time gives false and 1000 ms gives
        // true.
        val atLeastMs = TimeUnit.SECONDS.toMillis(1)
        return elapsedMsFlow.value >= atLeastMs
    }

    fun isSaving(): Boolean {
        return savingLiveData.value ?: false
    }

    suspend fun onSave(
        file: File, lastText: String, waveList: MutableList<Short>, markList: MutableList<MarkTag>,
        duration: Long
    ): AudioReviewArgItem {
        // Throws if initCacheFile has not set the path yet.
        val destFile = getMusicFile(filePathLiveData.value!!, profileRecorder.getOutputFormat())
        Logger.e(
            TAG,
            "onSave " + destFile.absolutePath + "    destFile:" + destFile.absolutePath
        )
        if (file.absolutePath != destFile.absolutePath) {
            Logger.e(TAG, "onSave 文件重命名")
            // If the rename fails, the file is copied over any existing destination and the source
            // is then deleted, so the recording still ends up at destFile.
            if (!file.renameTo(destFile)) {
                file.copyTo(destFile, overwrite = true)
                file.delete()
            }
        }

        context2.trackFileEvent(
            R.string.function_prompt,
            R.string.action_save_recognize,
            HdIO.Input,
            destFile,
            TimeConverter.millisToSecondsInt(elapsedMs),
            HdTaskResult.Success,
        )

        //识别文本
        val textFile = destFile.getTextFile(
            EnVoiceOutputTextFormat.TEXT,
            profileRecorder.getOutputFormat()
        )
        val subtitleList = mutableListOf<Subtitle>()
        // The whole recognized text becomes one subtitle entry spanning the full duration.
        subtitleList.add(SubtitleCreator.create(lastText, duration))
        SrtFile.write(subtitleList, 1L, textFile)

        //音频波形图
        val trackFile = destFile.getTrackFile(
            EnAudioWaveFormat.WG1,
            profileRecorder.getOutputFormat()
        )
        // The wave file and the tag file are both named from destFile and the output format, so
        // they stay tied to the audio file.
        FileRWExtUtil.saveToText(waveList, trackFile.absolutePath)
        //音频时间戳
        val trackTagFile =
            destFile.getTrackTagFile(profileRecorder.getOutputFormat())
        FileRWExtUtil.saveToText(markList, trackTagFile.absolutePath)

        //数据录制
        val fileExtItem = FileExtItem()
        fileExtItem.filePath = destFile.absolutePath
        fileExtItem.rawFilePath = destFile.absolutePath
        fileExtItem.recognizeFilePath = textFile.absolutePath
        fileExtItem.state = "20"
        fileExtItem.tasktag = null
        fileExtItem.fileType = "RECORDER_PROMPT"
        AudioInfoItemDbUtil.setWaveGraphPath(fileExtItem, trackFile.absolutePath)
        AudioInfoItemDbUtil.setTagPath(fileExtItem, trackTagFile.absolutePath)
        // The creation time comes from the server clock, not the device clock.
        fileExtItem.setCreateTime(publicBeanManager.serviceTimeMs.toLong())
        // The record is stored only after all side files are written, so every path it holds
        // already exists.
        fileExtItem.setFileHighLightState(true)
        fileExtItem.insertOrReplace()

        // 鸿蒙功能
        coroutineScope {
            if (HarmonyChecker.isHarmonyOs()) {
                listOf(
                    async { AudioFileUtils.copyToExclusiveFolder(destFile)},
                    async { AudioFileUtils.copyToExclusiveFolder(textFile)},
                    async { AudioFileUtils.copyToExclusiveFolder(trackFile)},
                    async { AudioFileUtils.copyToExclusiveFolder(trackTagFile)},
                ).awaitAll()
            }
        }

        // The review argument points at the final audio path and is marked as a first entry,
        // opening on the default page.
        val item = AudioReviewArgItem()
        item.setFilePath(destFile.absolutePath)
        item.setFirstEnter(true)
        item.page = EnPage.DEFAULT_PAGE
        return item
    }

    fun saveAudio2File(
        srcFile: File, recognizeData: String, voiceList: MutableList<Short>, tagList: MutableList<MarkTag>,
        duration: Long
    ) {
        // The disk work runs on Dispatchers.IO, and setValue runs back on viewModelScope's main
        // dispatcher, where LiveData requires it. An exception from onSave skips the post
        // entirely.
        viewModelScope.launch {
            this@RecorderPromptViewModel.audioArgLiveData.setValue(withContext(Dispatchers.IO) {
                onSave(srcFile, recognizeData, voiceList, tagList, duration)
            })
        }
    }

    companion object {
        private const val TAG = "RecorderPromptViewModel"
    }

}

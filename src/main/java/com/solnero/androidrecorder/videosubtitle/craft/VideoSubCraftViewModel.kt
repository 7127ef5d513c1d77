/*
 * Holds the subtitle editing state for a video screen. loadSubtitles fills two StateFlows with
 * separate copies of each repository emission: one is the baseline for hasChanged, and the other
 * feeds highlighting. Polling flows read the ExoPlayer directly to report the highlighted index
 * and the playback position. Saving goes through the repository and reports success or failure on
 * a shared flow, and setupFonts hands system fonts plus copied asset fonts to the transcoder.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import android.content.Context
import java.io.File
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.media.transcode.MediaTranscoder
import app.result.Result
import app.subtitle3.SubtitleEntry
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import subtitle.SrtSubRepo

internal class VideoSubCraftViewModel(
    private val srtSubRepo: SrtSubRepo,
    private val mediaTranscoder: MediaTranscoder
) : BaseViewModel() {

    private var playPositionMutable = MutableStateFlow(0L)
    private val playPositionState = playPositionMutable.asStateFlow()

    /**
     * 深拷贝字幕条目（时间与文本列表均复制）
     */
    private fun copyEntries(list: List<SubtitleEntry>): List<SubtitleEntry> = list.map {
        // toMutableList builds a new text list for each entry, so editing one copy's text leaves
        // the other list untouched.
        it.copy(startTime = it.startTime.copy(), endTime = it.endTime.copy(), text = it.text.toMutableList())
    }

    /**
     * Baseline as last loaded, which hasChanged compares against.
     */
    private val subtitlesMutable = MutableStateFlow<List<SubtitleEntry>>(emptyList())
    private val subtitles = subtitlesMutable.asStateFlow()
    private val highlightMutable = MutableStateFlow<List<SubtitleEntry>>(emptyList())
    val highlightSubtitles = highlightMutable.asStateFlow()

    /**
     * 监听播放位置变化以更新高亮字幕
     */
    fun currentHighlightedSubtitleFlow(player: ExoPlayer): Flow<Int> =
        flow {

            // Null until the first pass, so the first index is always emitted, even when it is -1.
            var lastIndex: Int? = null
            // Runs until the collector is cancelled, which can happen at the delay or emit
            // suspension points.
            while (true) {

                val currentPosition = player.currentPosition
                // Both ends are inclusive and the first match wins, so position 2000 with entries
                // 0–2000 and 2000–4000 gives 0; -1 means no entry covers the position.
                val currentTS = highlightSubtitles.value.indexOfFirst {
                    currentPosition <= it.endTime.toMillis() && it.startTime.toMillis() <= currentPosition
                }
                val lastPosi = lastIndex
                // Emits only when the index changes, not on every 100 ms tick.
                if (lastPosi == null || currentTS != lastPosi) {
                    emit(currentTS)
                    lastIndex = currentTS
                }

                delay(100) // 每隔 100 毫秒检查一次
            }
        }

    /**
     * 格式化时间
     */
    fun formatTime(time: Long): String {
        if (time <= 0L) return "00:00:00"
        // Rounds to tenths of a second: 3725460 ms becomes 37255 / 10 = 3725.5 s, which gives
        // 01:02:05.
        val newTime = Math.round(time / 100.0) / 10.0
        val hour = (newTime / 3600.0).toInt()
        val min = (newTime % 3600.0 / 60.0).toInt()
        val sec = (newTime % 60.0).toInt()
        return String.format("%02d:%02d:%02d", hour, min, sec)
    }

    /**
     * 检查数据是否变化
     */
    fun hasChanged(currentSubtitles: List<SubtitleEntry>): Boolean {
        // Compares the lists in order, element by element, so reordering entries also counts as a
        // change.
        return subtitles.value != currentSubtitles
    }

    // 保存结果通知
    private val saveResultsMutable = MutableSharedFlow<Result<Boolean>>()
    /**
     * There is no replay, so a result emitted while nothing is collecting is dropped.
     */
    val saveResults = saveResultsMutable.asSharedFlow()

    /**
     * 加载字幕文件
     */
    fun loadSubtitles(filePath: String) {
        viewModelScope.launch {
            // Each emission replaces both lists, which resets the hasChanged baseline to the
            // latest loaded content.
            srtSubRepo.getAllSubtitles(filePath).collect {
                subtitlesMutable.value = copyEntries(it)
                highlightMutable.value = copyEntries(it)
            }
        }
    }

    fun playPositionFlow(player: ExoPlayer): Flow<Long> = flow {

        while (true) {
            // Nothing is emitted while paused or while the duration is zero.
            if (player.isPlaying && player.duration != 0L) {
                val currentPosition = player.currentPosition
                emit(currentPosition)
            }

            // With 500 ms polling, a reported position can lag by about that much.
            delay(500)
        }
    }

    /**
     * 保存字幕文件
     */
    fun saveSubtitles(entries: List<SubtitleEntry>, srtFilePath: String) {
        viewModelScope.launch {
            try {
                srtSubRepo.saveSubtitles(entries, srtFilePath)
                saveResultsMutable.emit(Result.Success(true))
            } catch (e: Exception) {
                val message = e.message ?: "An error occurred"
                LogUtils.log(message)
                // A failure carries the message with false as its value.
                saveResultsMutable.emit(Result.Failure(message, false))
            }
        }
    }

    fun updatePlayPosition(startPosition: Long) {
        playPositionMutable.value = startPosition
    }

    /**
     * 设置字体目录
     */
    fun setupFonts(context: Context) {
        // Setup font directories
        val fontDirs = listOf(
            "/system/fonts",
            copyAssetFonts(context)
        )

        // The asset copy has already run synchronously on the calling thread, so the font files
        // exist on disk at this point.
        mediaTranscoder.setupFontDirectories(context, fontDirs)
    }
}

/**
 * 将 assets/fonts 中的字体复制到应用私有目录，并返回该目录路径
 */
internal fun copyAssetFonts(context: Context): String {
    val outDir = File(context.filesDir, "fonts")
    outDir.mkdirs()
    // A missing or empty fonts asset folder copies nothing, but the directory path is still
    // returned.
    context.assets.list("fonts")?.forEach { name ->
        val outFile = File(outDir, name)
        // Existing files are kept, so a changed asset with the same name is never copied again.
        if (!outFile.exists()) {
            context.assets.open("fonts/$name").use { input ->
                outFile.outputStream().use { input.copyTo(it) }
            }
        }
    }
    return outDir.absolutePath
}

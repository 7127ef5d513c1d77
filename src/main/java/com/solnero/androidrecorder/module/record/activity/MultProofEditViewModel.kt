package com.solnero.androidrecorder.module.record.activity

import android.content.Context
import androidx.databinding.ObservableField
import app.core.UseCaseRegistry
import app.subtitle4.SpeakerRepo
import app.subtitle4.SrtUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.File

/**
 * The multi-speaker proofreading screen's state: the selected line, playback speed and repeat,
 * the lines as loaded (to tell whether anything changed) and the save back to the srt file and
 * the speaker tables.
 */
class MultProofEditViewModel(
    private val context: Context,
    private val transientDataProvider: UseCaseRegistry
) : BaseViewModel() {

    /** The stored player speed step (ProfileSettings.playerSpeed). */
    val speed = ObservableField<Int>()
    val autoRepeat = ObservableField<Boolean>()

    private var selectedIndex = -1

    /** What each line held when loaded; the lines themselves are edited in place. */
    private var originSnapshot: List<String> = emptyList()

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun setOriginSubtitles(subtitles: List<Subtitle>) {
        originSnapshot = snapshot(subtitles)
    }

    fun isSubtitlesChanged(subtitles: List<Subtitle>): Boolean = snapshot(subtitles) != originSnapshot

    /**
     * Writes the lines with their speaker numbers to the srt file and rebuilds the file's speaker
     * and line tables from them. Emits once when both are done.
     */
    fun saveSubtitles(subtitles: ArrayList<Subtitle>, srtPath: String, fileId: Long): Flow<Boolean> = flow {
        // The writer skips a zero offset; 1 ms is what the app's other srt writes pass.
        val written = SrtUtils.writeSubtitlesEscaped(subtitles, 1, File(srtPath))
        SpeakerRepo.syncSpeakersAndLines(fileId, subtitles)
        setOriginSubtitles(subtitles)
        emit(written)
    }.flowOn(Dispatchers.IO)

    /** Drops the file's speakers, so its lines are read again from the srt file. */
    fun restoreSpeakers(fileId: Long): Flow<Boolean> = SpeakerRepo.removeAllFlow(fileId).flowOn(Dispatchers.IO)

    private fun snapshot(subtitles: List<Subtitle>): List<String> = subtitles.map {
        val speaker = (it as? MultSubtitle)?.let { m -> "${m.speakerNum}|${m.speakerName}|${m.colorIndex}" } ?: ""
        "${it.id}|${it.timeIn}|${it.timeOut}|${it.text?.trim()}|$speaker"
    }
}

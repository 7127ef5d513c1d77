/*
 * Writes a recording's subtitle, volume-sample and tag side files, then hands the recorded audio
 * to AudioFileSaver. The view model's volume samples, mark tags and subtitles are read once at the
 * start. Each target's parent directory is created before its file is written.
 */
package com.solnero.androidrecorder.module.record.presenter

import app.share3.AudioFileSaver
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import java.io.File
import app.srt.SrtFile
import app.util.Logger
import com.solnero.androidrecorder.data.enums.AudioFormat
import media.util.FileRWExtUtil
import java.util.Collections

internal suspend fun saveAudioFileCoroutine(
    viewModel: RecordAndTranslatingViewModel,
    srtFullPath: String,
    saveFile: File,
    waveFormFullPath: String,
    tagFullPath: String,
    recognizeLanguage: AliLanguageBean
): AudioReviewArgItem {
    // Wraps the live volumeSamples list itself, while the tags are copied first. Both lists then
    // feed the text files and saveAudio.
    val voiceList = Collections.synchronizedList(viewModel.volumeSamples)
    val tagInfos = Collections.synchronizedList(viewModel.markTags.toMutableList())
    val subtitles = viewModel.textChangeModel.getSubtitles()
    // The transcript goes next to the recording's other side files; the recognition language is
    // logged with it.
    Logger.info("RecordAndTranslatingViewModel", "save ${saveFile.name} language ${recognizeLanguage.language}")
    val srtFile = File(srtFullPath)
    srtFile.parentFile?.mkdirs()
    SrtFile.write(subtitles, 1, srtFile)
    File(waveFormFullPath).parentFile?.mkdirs()
    FileRWExtUtil.saveToText(voiceList, waveFormFullPath)
    File(tagFullPath).parentFile?.mkdirs()
    FileRWExtUtil.saveToText(tagInfos, tagFullPath)
    // The returned item describes the saved audio, whose format comes from the view model's
    // outputFormat.
    return AudioFileSaver.saveAudio(
        recorded = viewModel.audioRecorder.outputFile,
        target = saveFile,
        title = viewModel.fileBaseName,
        volume = voiceList,
        tags = tagInfos,
        format = AudioFormat.toAudioFormat(viewModel.outputFormat)
    )
}

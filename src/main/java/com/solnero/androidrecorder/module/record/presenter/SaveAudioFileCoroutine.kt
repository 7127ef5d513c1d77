package com.solnero.androidrecorder.module.record.presenter

import app.share3.AudioFileSaver
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean
import java.io.File
import java.util.Collections

internal suspend fun saveAudioFileCoroutine(
    viewModel: RecordAndTranslatingViewModel,
    record: String,
    fileAndDir: File,
    title: String,
    audioRemark: String,
    aliLanguageBean: AliLanguageBean
): AudioReviewArgItem {
    val saveHelper = viewModel.saveHelper
    // Called before subtitles is read below.
    saveHelper.prepare(viewModel.sessionId, viewModel.startTimeText, viewModel.totalDurationMs)
    // These wrap the view model's own lists rather than copying them. Only access through the
    // wrappers is synchronized.
    val voiceList = Collections.synchronizedList(viewModel.voiceList)
    val tagInfos = Collections.synchronizedList(viewModel.tagList)
    val subtitles = Collections.synchronizedList(saveHelper.subtitles)
    val file = File(record)
    val outputPath = viewModel.audioStorage.outputFile
    val audioItem = AudioFileSaver.save(
        outputDir = outputPath,
        fileAndDir = fileAndDir,
        file = file,
        title = viewModel.audioTitle,
        photoUri = title,
        remark = audioRemark,
        voiceList = voiceList,
        tagInfos = tagInfos,
        subtitles = subtitles,
        language = aliLanguageBean.language
    )
    return audioItem
}

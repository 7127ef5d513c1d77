package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

/**
 * 编辑数据传递类
 */
data class EditDetailUseCase(
    val audioPath: String,
    var subtitles: List<Subtitle>,
    val currentTimeInPlay: Long
) : UseCase

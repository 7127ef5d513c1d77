package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

/**
 * 编辑结果
 */
data class EditDetailResultCase(var subtitles: ArrayList<Subtitle>) : UseCase

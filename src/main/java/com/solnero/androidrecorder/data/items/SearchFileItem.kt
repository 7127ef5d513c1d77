package com.solnero.androidrecorder.data.items

import com.hd.subtitle.srt.util.Subtitle

/**
 * 包含文件的扩展信息和字幕信息
 */
data class SearchFileItem(
    val fileExtItem: FileExtItem,
    var subtitles: List<Subtitle>?,
    var subtitleString: String
)

/*
 * Data-class UseCase holding a subtitle List and a Double currentTimeInPlay.
 */
package com.solnero.androidrecorder.data.usecase

import com.hd.subtitle.srt.util.Subtitle

data class EditDetailResultUseCase(
    var subtitles: List<Subtitle>,
    val currentTimeInPlay: Double
) : UseCase

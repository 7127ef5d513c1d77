package app.subtitle.span

import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat

/**
 * Description:
 * - wave data
 * */
class WaveData(
    /**
     * wave data list
     * */
    val waveList: List<Short>,
    /**
     *  tag list, each with position, info and time
     * */
    val tagList: List<MarkTag>,
    var scale: Float,
    /**
     * wave format
     * */
    val waveFormat: EnAudioWaveFormat
)

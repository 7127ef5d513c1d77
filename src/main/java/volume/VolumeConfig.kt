package volume

/**
 * Loudness levels of the recorder's volume callbacks (0 to 75, app.audio.AudioRecorderModel.calcVolumeDb).
 * Below the silence threshold a recording screen counts the input as silent.
 */
object VolumeConfig {
    private const val SILENCE_LEVEL = 10.0

    @JvmStatic
    fun silenceThreshold(): Double = SILENCE_LEVEL
}

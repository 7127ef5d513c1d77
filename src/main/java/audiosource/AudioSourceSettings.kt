package audiosource

import android.content.Context
import android.media.MediaRecorder
import android.os.Build

/**
 * The audio source the recorders use in this process. Sources are numbered as SettingsPrefs stores
 * them: 1 microphone (MediaRecorder.AudioSource.MIC), 2 internal audio, 3 microphone and internal
 * audio. Internal audio is captured through AudioPlaybackCapture, which exists from Android 10 on.
 */
object AudioSourceSettings {
    @Volatile
    private var source: Int = MediaRecorder.AudioSource.MIC

    /** Internal audio capture (AudioPlaybackCaptureConfiguration) needs Android 10. */
    @JvmStatic
    fun isAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** Makes [audioSource] the source of the next recording. */
    @JvmStatic
    fun applyAudioSource(context: Context, audioSource: Int) {
        source = audioSource
    }

    /** True while a source other than the microphone is applied. */
    @JvmStatic
    fun isActive(): Boolean = source != MediaRecorder.AudioSource.MIC

    /** Gives the internal capture up: the recorders go back to the microphone. */
    @JvmStatic
    fun release(context: Context) {
        source = MediaRecorder.AudioSource.MIC
    }
}

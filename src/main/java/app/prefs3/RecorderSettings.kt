/*
 * Stores the recording sound effect and output format in the "KEY_ProfileRecorder" preferences
 * file and logs reads. The effect is saved as its enum ordinal and read back through
 * MusicFilterType.valueOf, defaulting to 0. The format is saved as its enum name and read back
 * through AudioFormat.toAudioFormat, falling back to MP3 when unset or empty.
 */
package app.prefs3

import android.content.Context
import android.content.SharedPreferences
import app.util.Logger
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.alvaza.models.MusicFilterType

/**
 * 录音相关数据
 */
class RecorderSettings {
    companion object RecorderSettingsCompanion {
    }

    private val logTag  = "ProfileRecorder"

    private val recorderName = "KEY_$logTag"
    private val prefs: SharedPreferences =
        AppContext.context.getSharedPreferences(recorderName, Context.MODE_PRIVATE)

    //录音音效
    private val soundEffectName = "sound_effect"

    //录音输出格式
    private val formatName = "RecorderFormat"

    fun getSoundEffect(): MusicFilterType {
        val kValue = prefs.getInt(soundEffectName, 0)
        Logger.debug(logTag, "recorderEffect get:$kValue")
        return MusicFilterType.valueOf(kValue)
    }

    fun getOutputFormat(): AudioFormat {
        val outputFormat = prefs.getString(formatName, null)
        Logger.debug(logTag, "outputFormat:$outputFormat")
        return if (!outputFormat.isNullOrEmpty()) {
            AudioFormat.toAudioFormat(outputFormat)
        } else AudioFormat.MP3
    }

    fun setSoundEffect(effect: MusicFilterType) {
        Logger.debug(logTag, "recorderEffect set:" + effect.ordinal)
        // The ordinal follows MusicFilterType's declaration order, so reordering its constants
        // changes the number written for the same effect.
        prefs.edit().putInt(soundEffectName, effect.ordinal).apply()
    }

    fun setOutputFormat(outputFormat: AudioFormat) {
        prefs.edit().putString(formatName, outputFormat.name).apply()
    }
}

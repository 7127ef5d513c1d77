package app.recorder

import com.welbevel.utilslib.utils.AppComponent

object SoundPreferences {
    private val preferences = AppComponent.getInstance("sound_word")

    /**
     * Reads false until setRecorded has stored a value under the same key.
     */
    val isRecorded: Boolean
        get() = preferences.getBoolean("is_recorded", false)

    fun setRecorded(isRecorded: Boolean) =
        preferences.put("is_recorded", isRecorded)

    fun setSampleNotification(sampleAudioRemove: Boolean) =
        preferences.put("is_sample_notification", sampleAudioRemove)
}

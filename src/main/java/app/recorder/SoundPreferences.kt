/*
 * Keeps two flags in the "sound_word" SPUtils store: the recorded flag, which reads as false until
 * set, and the sample-notification flag.
 */
package app.recorder

import com.blankj.utilcode.util.SPUtils

object SoundPreferences {
    private val preferences = SPUtils.getInstance("sound_word")

    val isRecorded: Boolean
        get() = preferences.getBoolean("is_recorded", false)

    fun setRecorded(isRecorded: Boolean) =
        preferences.put("is_recorded", isRecorded)

    fun setSampleNotification(sampleAudioRemove: Boolean) =
        preferences.put("is_sample_notification", sampleAudioRemove)
}

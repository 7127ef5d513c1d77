/*
 * Passes the recorded and sample-notification flags straight through to SoundPreferences, which
 * holds the stored values.
 */
package app.recorder

object SoundSettings {

    val isRecorded: Boolean
        get() = SoundPreferences.isRecorded

    fun setRecorded(isRecorded: Boolean) = SoundPreferences.setRecorded(isRecorded)

    fun setSampleNotification(sampleAudioRemove: Boolean) =
        SoundPreferences.setSampleNotification(sampleAudioRemove)
}

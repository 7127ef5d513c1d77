package ttsutil

import android.content.Context
import app.prefs3.CalnoTroConfig
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

/** The analytics page of the text-to-speech screen by its source page: 1 image to audio, 2 image to text, else text to audio. */
private fun Context.ttsPageTitle(sourcePage: Int): String = getString(
    when (sourcePage) {
        1 -> R.string.statistic_image_to_audio
        2 -> R.string.statistic_image_to_text
        else -> R.string.statistic_text_to_audio
    }
)

/** A button click on the text-to-speech screen. */
fun Context.trackTtsClick(sourcePage: Int, nameRes: Int) =
    trackHdEventButtonClick(this, ttsPageTitle(sourcePage), getString(nameRes))

/** A button click with a value (the speaker, or another choice) as its sub-name. */
fun Context.trackTtsEvent(sourcePage: Int, nameRes: Int, value: String) =
    trackHdEventButtonClick(this, ttsPageTitle(sourcePage), value, getString(nameRes))

/** The value sent when a click has none of its own: the chosen speaker's name. */
fun defaultTrackValue(): String = CalnoTroConfig.getInstance().voiceSetItem.speakername ?: ""

/** "name(emotion)" for an emotional speaker with a known emotion, else the name alone. */
fun buildSpeakerName(name: String?, emotion: String, isEmotion: Boolean): String {
    val base = name ?: ""
    return if (isEmotion && emotion.isNotEmpty()) "$base($emotion)" else base
}

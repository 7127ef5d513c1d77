/*
 * Extension on Context that returns AudioManager routing to normal mode and turns the speakerphone
 * off.
 */
package app.audio3

import android.content.Context
import android.media.AudioManager

object AudioUtils {

    fun Context.resetAudioMode() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
    }

}

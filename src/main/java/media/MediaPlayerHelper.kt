package media

import audio.AudioPlayManager

/** Frees the short sound a screen played (a preview or cue) when the screen closes: the app plays those
 * through its one preview player, [AudioPlayManager]. */
object MediaPlayerHelper {
    @JvmStatic
    fun release() {
        AudioPlayManager.getInstance().stop()
    }
}

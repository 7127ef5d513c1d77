package media

import android.media.MediaPlayer

/** Holds the short sound a screen plays (a start or stop cue) until the screen releases it. */
object MediaPlayerHelper {
    private var player: MediaPlayer? = null

    @JvmStatic
    fun release() {
        player?.release()
        player = null
    }
}

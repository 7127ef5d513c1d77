package audio

import android.media.MediaPlayer

/**
 * The one player the app keeps for short previews outside a player screen. A recording screen
 * stops it when it closes, so no preview keeps sounding over a new recording.
 */
class AudioPlayManager private constructor() {
    private var player: MediaPlayer? = null

    fun stop() {
        player?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
                // A player that never prepared has nothing to stop.
            }
            it.release()
        }
        player = null
        PlayState.setPlaying(false)
    }

    companion object {
        private val holder by lazy { AudioPlayManager() }

        @JvmStatic
        fun getInstance(): AudioPlayManager = holder
    }
}

package audio

/**
 * Whether a preview is playing or paused anywhere in the app; a recording screen clears both
 * when it opens.
 */
object PlayState {
    @Volatile
    var isPlaying = false
        private set

    @Volatile
    var isPaused = false
        private set

    @JvmStatic
    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    @JvmStatic
    fun setPaused(paused: Boolean) {
        isPaused = paused
    }
}

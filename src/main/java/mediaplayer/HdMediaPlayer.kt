package mediaplayer

import android.media.MediaPlayer
import playerlistener.HdMediaPlayerListener

/**
 * One audio file on android.media.MediaPlayer. setDataSource prepares the file at once (when a
 * reload is flagged or the source changes), so duration is known right after it; start plays from
 * the current position. The player is "paused" whenever it is not playing. Times in milliseconds.
 */
class HdMediaPlayer(private val listener: HdMediaPlayerListener) {

    private var player: MediaPlayer? = null
    private var prepared = false
    private var reload = false

    var dataSource: String? = null
        private set

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    val isPaused: Boolean
        get() = !isPlaying

    val duration: Long
        get() = if (prepared) (player?.duration ?: 0).toLong().coerceAtLeast(0L) else 0L

    val currentPosition: Long
        get() = if (prepared) (player?.currentPosition ?: 0).toLong() else 0L

    /** The next setDataSource or start loads the source again instead of resuming. */
    fun setReload(reload: Boolean) {
        this.reload = reload
    }

    fun setDataSource(path: String) {
        if (path != dataSource || reload || !prepared) {
            dataSource = path
            prepare()
        }
    }

    private fun prepare() {
        val path = dataSource ?: return
        release()
        try {
            val mp = MediaPlayer()
            player = mp
            mp.setOnCompletionListener { listener.onCompletion() }
            mp.setOnErrorListener { _, what, extra ->
                listener.onHdMediaPlayerError("error $what/$extra")
                true
            }
            mp.setDataSource(path)
            mp.prepare()
            prepared = true
            reload = false
            listener.onPrepared()
        } catch (e: Exception) {
            release()
            listener.onHdMediaPlayerError(e.message)
        }
    }

    fun start() {
        if (!prepared || reload) prepare()
        val mp = player ?: return
        if (!prepared) return
        mp.start()
        listener.onStarted()
        listener.onPlayStateChanged(mp.isPlaying)
    }

    fun pause() {
        if (isPlaying) {
            player?.pause()
            listener.onPlayStateChanged(false)
        }
    }

    fun seekTo(positionMs: Long) {
        if (prepared) player?.seekTo(positionMs.toInt())
    }

    /** Back to the start of the source; the next start plays it from 0. */
    fun reset() {
        if (prepared) {
            player?.pause()
            player?.seekTo(0)
        }
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
    }
}

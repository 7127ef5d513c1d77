/*
 * Callbacks a player reports: start, prepare, state change, completion, error.
 */
package playerlistener

/** Events of HdMediaPlayer. */
interface HdMediaPlayerListener {
    fun onStarted()
    fun onPrepared()
    fun onPlayStateChanged(success: Boolean)
    fun onCompletion()
    fun onHdMediaPlayerError(error: String?)
}

/*
 * Receives AudioPlayer events; onPosition gets positions already multiplied by playback speed.
 */
package audio2

interface AudioPlayerListener {
    fun onPrepared()
    fun onCompletion()
    fun onPosition(position: Float)
}

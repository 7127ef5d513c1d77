package audio2

/**
 * The player's speed steps, as the speed bar (PlayerSpeedView) numbers them: 0.5x, 0.75x, 1x, 1.25x,
 * 1.5x, 2x (index 2 is normal speed).
 */
object PlaybackSpeed {
    const val NORMAL_INDEX = 2

    private val SPEEDS = floatArrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

    /** The speed of step [index]; out of range, the player's current speed. */
    @JvmStatic
    fun fromIndex(player: AudioPlayer, index: Int): Float {
        return if (index in SPEEDS.indices) SPEEDS[index] else player.getSpeed().takeIf { it > 0 } ?: 1f
    }
}

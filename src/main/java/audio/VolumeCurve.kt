package audio

object VolumeCurve {

    /** Maps a percentage to an inverted index in 0..51, rounding half up. */
    fun scaleTo51(percent: Int): Int {
        // Example: 50% gives 51 - (2550 + 50) / 100 = 25, and 100% gives 0.
        val value = 51 - (percent * 51 + 50) / 100
        return value.coerceIn(0, 51)
    }

    /** Maps a percentage to an inverted index in 2..31, rounding half up. */
    fun scaleTo31(percent: Int): Int {
        // Example: 0% gives (2900 + 50) / 100 + 2 = 31, and 100% gives 2.
        val value = ((100 - percent) * 29 + 50) / 100 + 2
        return value.coerceIn(2, 31)
    }

    /** Maps a percentage to an inverted index in 0..9, rounding half up. */
    fun scaleTo9(percent: Int): Int {
        val value = 9 - (percent * 9 + 50) / 100
        return value.coerceIn(0, 9)
    }

    /** Maps a percentage to an inverted index in 0..6, rounding half up. */
    fun scaleTo6(percent: Int): Int {
        val value = 6 - (percent * 6 + 50) / 100
        return value.coerceIn(0, 6)
    }
}

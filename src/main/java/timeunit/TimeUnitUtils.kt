package timeunit

/** Whole seconds of a millisecond count, rounded down. */
object TimeUnitUtils {
    fun msToSeconds(ms: Long): Long = ms / 1000L
}

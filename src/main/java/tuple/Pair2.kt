package tuple

/** Two values taken apart with (a, b) = pair. */
data class Pair2<out A, out B>(val first: A, val second: B)

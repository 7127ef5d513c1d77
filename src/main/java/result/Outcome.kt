package result

/** Holds a value or the error that came instead of it. */
class Outcome<T>(
    private var value: T?,
    private val error: Throwable?,
)

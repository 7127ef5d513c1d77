package app.error2

/** The Kotlin callers' name for [RetryPolicy]: same arguments, same retries. */
typealias RetryWithDelay = RetryPolicy

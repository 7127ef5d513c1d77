/*
 * Outcome of a session: nothing, a success with its id, or a failure with an optional id and a
 * message.
 */
package app.session

sealed class SessionResult {
    object Empty : SessionResult()
    data class Success(val sessionId: Long) : SessionResult()
    data class Failure(val sessionId: Long?, val error: String) : SessionResult()
}

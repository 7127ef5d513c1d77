/*
 * Throwable whose message is the given error code string.
 */
package app.error2

class ErrorCodeException(errorCode: String): Throwable(errorCode)

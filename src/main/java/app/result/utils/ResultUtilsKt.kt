/*
 * Counts every SessionResult other than the Success subtype as an error.
 */
package app.result.utils

import app.session.SessionResult

fun SessionResult.isError(): Boolean {
    return this !is SessionResult.Success
}

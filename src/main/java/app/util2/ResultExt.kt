/*
 * Transforms only Success data; Error is copied as it is and Loading passes through, so transform
 * never runs for them.
 */
package app.util2

import network.Result

fun <T, R> Result<T>.mapResult(transform: (T) -> R): Result<R> {
    return when (this) {
        is Result.Success -> Result.Success(transform(data))
        is Result.Error -> copy()
        Result.Loading -> Result.Loading
    }
}

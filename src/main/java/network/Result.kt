/*
 * Represents a request's outcome: data on success, loading, or an error with numeric code and
 * message plus optional text and cause.
 */
package network

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(
        val code: Int,
        val message: Int,
        val errorMessage: String? = null,
        val exception: Throwable? = null
    ) : Result<Nothing>()
    object Loading : Result<Nothing>()
}

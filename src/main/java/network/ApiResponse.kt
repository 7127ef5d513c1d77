/*
 * Body shape safeApiCall reads: code decides success, message becomes errorMessage on failure.
 */
package network

interface ApiResponse {
    val code: Int
    val message: String
}

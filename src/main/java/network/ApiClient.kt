/*
 * Runs suspend Retrofit calls and turns every outcome into a Result: a usable body becomes
 * Success, while non-2xx statuses, null bodies and thrown exceptions become Result.Error. Every
 * Error is emitted to the shared ErrorEventChannel before being returned, so callers get the value
 * and channel observers see the same object. safeApiCall also checks the body's own code through
 * ApiErrorCode, while safeApiCallSimple accepts any non-null 2xx body. User-facing message
 * resources come from ApiErrorMessages, keyed by ApiType for code-based errors and by error code
 * alone for network and unknown failures.
 */
package network

import app.api.error.ApiErrorCode
import app.api.error.ApiErrorMessages
import app.api.error.ApiType
import app.api.error.ErrorEventChannel
import com.solnero.androidrecorder.R
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException
import retrofit2.Response

class ApiClient(private val errorManager: ErrorEventChannel) {

    /**
     * A 2xx response can still fail here: the body's own code must map to SUCCESS. Exceptions from
     * block are turned into Result.Error, except CancellationException, which is rethrown.
     */
    suspend fun <T : ApiResponse> safeApiCall(
        apiType: ApiType,
        block: suspend () -> Response<T>
    ): Result<T> {
        return try {
            val response = block()
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with no body is not a success here; it is reported with the fixed
                // code -2 and err_unknown, which are set directly rather than taken from
                // ApiErrorCode.
                if (body != null) {
                    // API 자체 에러 코드 처리
                    val errorCode = ApiErrorCode.fromCode(body.code)
                    // Any body code that fromCode does not map to SUCCESS is treated as a failure
                    // even though HTTP reported 2xx.
                    if (errorCode == ApiErrorCode.SUCCESS) {
                        Result.Success(body)
                    } else {
                        // The resource depends on both apiType and errorCode, so the same code can
                        // show different text for different APIs; the body's own message is kept
                        // separately as errorMessage.
                        val errorRes = ApiErrorMessages.getMessageRes(apiType, errorCode)
                        Result.Error(errorCode.code, errorRes, body.message)
                            .also { errorManager.emit(it) }
                    }
                } else {
                    // Body가 null인 경우 처리
                    Result.Error(
                        code = -2,
                        message = R.string.err_unknown,
                        errorMessage = "Response body is null."
                    ).also { errorManager.emit(it) }
                }
            } else {
                // HTTP 프로토콜 에러
                val errorCode = ApiErrorCode.fromCode(response.code())
                // The HTTP status is mapped only to pick the message resource; the Error stores
                // the raw status, e.g. a 404 keeps 404 along with the HTTP reason phrase from
                // response.message().
                val errorRes = ApiErrorMessages.getMessageRes(apiType, errorCode)
                Result.Error(response.code(), errorRes, response.message())
                    .also { errorManager.emit(it) }
            }
        } catch (e: HttpException) {
            // Covers an HttpException thrown from block instead of returned as a Response; it is
            // reported like a non-2xx response but also carries the exception.
            val errorCode = ApiErrorCode.fromCode(e.code())
            val errorRes = ApiErrorMessages.getMessageRes(apiType, errorCode)
            Result.Error(e.code(), errorRes, e.message(), e)
                .also { errorManager.emit(it) }
        } catch (e: IOException) {
            // IO failures, such as a lost connection, are always reported as NETWORK_ERROR with a
            // default message that ignores apiType.
            val errorCode = ApiErrorCode.NETWORK_ERROR
            Result.Error(
                code = errorCode.code,
                message = ApiErrorMessages.getDefaultMessageRes(errorCode),
                errorMessage = e.message,
                exception = e
            ).also { errorManager.emit(it) }
        } catch (e: CancellationException) {
            // This clause must stay above the Exception catch: CancellationException is an
            // IllegalStateException, so it would otherwise be turned into UNKNOWN_ERROR and the
            // coroutine's cancellation would be swallowed.
            throw e
        } catch (e: Exception) {
            // Any remaining Exception becomes UNKNOWN_ERROR, keeping the exception and its message
            // for diagnosis.
            val errorCode = ApiErrorCode.UNKNOWN_ERROR
            Result.Error(
                code = errorCode.code,
                message = ApiErrorMessages.getDefaultMessageRes(errorCode),
                errorMessage = e.message,
                exception = e
            ).also { errorManager.emit(it) }
        }
    }

    /**
     * Unlike safeApiCall, T has no ApiResponse bound, so no body code is read; error handling for
     * null bodies, non-2xx statuses and exceptions is the same as in safeApiCall.
     */
    suspend fun <T> safeApiCallSimple(
        apiType: ApiType,
        block: suspend () -> Response<T>
    ): Result<T> {
        return try {
            val response = block()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    // Body가 null인 경우 처리
                    Result.Error(
                        code = -2,
                        message = R.string.err_unknown,
                        errorMessage = "Response body is null."
                    ).also { errorManager.emit(it) }
                }
            } else {
                // HTTP 프로토콜 에러
                val errorCode = ApiErrorCode.fromCode(response.code())
                val errorRes = ApiErrorMessages.getMessageRes(apiType, errorCode)
                Result.Error(response.code(), errorRes, response.message())
                    .also { errorManager.emit(it) }
            }
        } catch (e: HttpException) {
            val errorCode = ApiErrorCode.fromCode(e.code())
            val errorRes = ApiErrorMessages.getMessageRes(apiType, errorCode)
            Result.Error(e.code(), errorRes, e.message(), e)
                .also { errorManager.emit(it) }
        } catch (e: IOException) {
            val errorCode = ApiErrorCode.NETWORK_ERROR
            Result.Error(
                code = errorCode.code,
                message = ApiErrorMessages.getDefaultMessageRes(errorCode),
                errorMessage = e.message,
                exception = e
            ).also { errorManager.emit(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorCode = ApiErrorCode.UNKNOWN_ERROR
            Result.Error(
                code = errorCode.code,
                message = ApiErrorMessages.getDefaultMessageRes(errorCode),
                errorMessage = e.message,
                exception = e
            ).also { errorManager.emit(it) }
        }
    }
}

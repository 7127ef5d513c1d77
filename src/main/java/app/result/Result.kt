/*
 * Success holds only a nullable value; Failure also carries a non-null message.
 */
package app.result

/**
 * 结果状态：成功或失败
 */
sealed class Result<T>(
    val value: T?,
    val message: String?
) {
    class Success<T>(value: T?) : Result<T>(value, null)
    class Failure<T>(
        message: String,
        value: T?
    ) : Result<T>(value, message)
}

package app.error

/**
 * 统一将 Throwable 映射为 AppException
 * - 若已是 ServerException / AppException，则复用
 * - 否则封装为通用 AppException
 */
object ExceptionMapper {

    fun toAppException(throwable: Throwable): AppException {
        // ServerException and AppException instances are returned unchanged, so their codes and
        // side effects are not repeated.
        return when (throwable) {
            is ServerException -> throwable
            is AppException -> throwable
            else -> AppException(throwable)
        }
    }
}

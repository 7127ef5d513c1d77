/*
 * Maps a throwable's type to an error code by first match; any other type yields -1, which
 * AppException checks for SSL failures.
 */
package app.error

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * 统一的异常到错误码映射
 */
fun mapToErrorCode(throwable: Throwable): Int {
    return when (throwable) {
        is ConnectException -> 9004 // 网络不可用/连接失败
        is SocketTimeoutException -> 9005 // 超时
        is CancellationException -> 9006 // 取消
        is OutOfMemoryError -> 9007 // OOM
        else -> -1 // 其他
    }
}

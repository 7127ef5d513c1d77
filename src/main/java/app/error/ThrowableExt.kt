package app.error

/**
 * 将任意 Throwable 统一映射为 AppException 的扩展方法
 *
 * 规则：
 * - 已是 ServerException / AppException 则直接返回
 * - 其他异常均包装为通用 AppException
 *
 * 使用方式：
 *  val appEx = throwable.toAppException()
 */
fun Throwable.toAppException(): AppException = ExceptionMapper.toAppException(this)

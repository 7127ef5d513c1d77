/*
 * Holds either a value or an AppException. map carries an existing error forward, turns a null
 * value into an error with code -1, and wraps any exception thrown by the mapping function.
 */
package com.solnero.androidrecorder.module.record.activity

import app.error.AppException

class ResultWrapper<T>(private var value: T?, private val error: AppException?) {
    fun onError(func: ((AppException) -> Unit)?) {
        error?.let { func?.invoke(it) }
    }

    fun <K> map(func: (T) -> K): ResultWrapper<K> {
        if (error != null) {
            return ResultWrapper(null, error)
        } else {
            return try {
                if (value != null)
                    ResultWrapper(func.invoke(value!!), null)
                else
                    ResultWrapper(null, AppException("空数据", -1))
            } catch (e: Throwable) {
                return ResultWrapper(null, AppException(e))
            }
        }
    }
}

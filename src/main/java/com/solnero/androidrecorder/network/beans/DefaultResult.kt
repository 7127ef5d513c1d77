/*
 * Wraps an outcome as success, error or cancel. Each subclass fixes the result type and code it
 * passes to the private base constructor, so the isX checks read only that type.
 */
package com.solnero.androidrecorder.network.beans

import com.solnero.androidrecorder.data.enums.EnResultType

sealed class DefaultResult<out T> private constructor(
    val data: T?,
    val type: EnResultType,
    val code: Int
) {
    fun isCancel(): Boolean {
        return type == EnResultType.CANCEL
    }

    fun isFail(): Boolean {
        return type == EnResultType.FAIL
    }

    fun isSuccess(): Boolean {
        return type == EnResultType.SUCCESS
    }

    data class Success<out T : Any>(val result: T, val successCode: Int) :
        DefaultResult<T>(result, EnResultType.SUCCESS, successCode)

    data class Error<T>(val throwable: Throwable, val errorCode: Int) :
        DefaultResult<T>(null, EnResultType.FAIL, errorCode)

    /**
     * Cancel carries no data and always uses code 9000000.
     */
    class Cancel<T> : DefaultResult<T>(null, EnResultType.CANCEL, 9000000)

}

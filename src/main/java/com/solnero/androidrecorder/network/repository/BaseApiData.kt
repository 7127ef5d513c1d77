/*
 * Wraps an API reply's code, payload and message, and counts codes 0 and 2105 as success.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

class BaseApiData<T>(
    val code: Int,
    val data: T,
    val message: String,
) :
    Serializable {
    val isSuccess: Boolean
        get() {
            return code == 0 || code == 2105
        }
}

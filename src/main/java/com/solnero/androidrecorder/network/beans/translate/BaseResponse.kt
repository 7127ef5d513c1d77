package com.solnero.androidrecorder.network.beans.translate

/**
 * The common head of the backend's replies: code 10000 means success, message carries the
 * server's text for any other code.
 */
open class BaseResponse {
    var code: Int = 0
    var message: String = ""
}

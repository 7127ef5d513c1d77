package com.solnero.androidrecorder.network.beans.translate

import java.io.Serializable

/**
 * The common head of the backend's replies: code 10000 means success, message carries the
 * server's text for any other code.
 */
open class BaseResponse : Serializable {
    var code: Int = 0
    var message: String = ""
}

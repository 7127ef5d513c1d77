package com.solnero.androidrecorder.network.beans.translate

import java.io.Serializable

/**
 * Common head of the server's JSON answers: code 10000 means success, message explains a failure.
 */
open class BaseResponse : Serializable {
    var code: Int = 0
    var message: String = ""
}

package com.solnero.androidrecorder.network.beans.translate

/**
 * Reply of the Aliyun speech token request: the task token and, when the server gives it, the
 * time (server seconds) it expires.
 */
class AliAccessTokenBean : BaseResponse() {
    var tasktoken: String? = null
    var expiretime: Long = 0
}

package com.solnero.androidrecorder.network.beans.pub

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/**
 * Reply of the server time request: utctime is the server's time in seconds.
 */
class ServerUtcTimeBean : BaseResponse() {
    var utctime: Long = 0
}

package com.solnero.androidrecorder.network.beans.pub

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

/** Server UTC time in seconds. */
class ServerUtcTimeBean : BaseResponse() {
    var utctime: Long = 0
}

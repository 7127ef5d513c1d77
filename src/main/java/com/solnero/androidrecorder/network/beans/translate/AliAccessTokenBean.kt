package com.solnero.androidrecorder.network.beans.translate

/** Access token for the real-time speech service, handed out by the app's server. */
class AliAccessTokenBean : BaseResponse() {
    var tasktoken: String? = null
}

package com.solnero.androidrecorder.network.beans.translate

/** Answer to asking for a finished task's result file: its download URL. */
class DownloadUrlTaskBean : BaseResponse() {
    var tasktag: String = ""
    var downurl: String = ""
}

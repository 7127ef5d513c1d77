package com.solnero.androidrecorder.network.beans.translate

/** Answer to creating a server task: its tag, the upload token and the server timestamp. */
class AddTaskBean : BaseResponse() {
    var tasktag: String = ""
    var tasktoken: String = ""
    var timestamp: String = ""
}

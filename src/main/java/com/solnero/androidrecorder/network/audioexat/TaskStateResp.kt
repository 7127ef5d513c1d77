package com.solnero.androidrecorder.network.audioexat

/**
 * The backend's answer for a separation task (on creation and on each state query). When the task
 * is done, video_url links the vocal track and cover_url the accompaniment; code 100603 means the
 * separation failed.
 */
class TaskStateResp {
    var code: Int = 0
    var msg: String = ""
    var task_id: String = ""

    /** 0 waiting, 1 separating, 2 done. */
    var state: Int = 0
    var video_url: String = ""
    var cover_url: String = ""

    /** The task is done and both tracks can be downloaded. */
    val isSuccess: Boolean
        get() = code == 10000 && state == 2
}

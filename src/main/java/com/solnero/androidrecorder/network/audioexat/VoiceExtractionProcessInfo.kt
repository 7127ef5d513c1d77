/*
 * Progress record passed between the extraction stream's stages, which update its fields in place.
 */
package com.solnero.androidrecorder.network.audioexat

data class VoiceExtractionProcessInfo(
    var progress: Int = 0,
    var index: Int = 0,
    var state: ProcessState = ProcessState.IDLE,
    var url: String = "",
    var task_id: String = "",
    var taskStateResp: TaskStateResp? = null,
    var outPath: String = ""
)

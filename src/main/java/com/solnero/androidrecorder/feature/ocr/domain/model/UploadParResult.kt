/*
 * Holds a task tag, token and timestamp as strings; empty() returns all three blank as a default.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

data class UploadParResult(
    val taskTag: String,
    val taskToken: String,
    val timestamp: String
) {
    companion object {
        fun empty(): UploadParResult = UploadParResult(
            taskTag = "",
            taskToken = "",
            timestamp = ""
        )
    }
}

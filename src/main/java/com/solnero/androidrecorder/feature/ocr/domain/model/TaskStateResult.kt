/*
 * Wraps a task's text content, which defaults to an empty string.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

data class TaskStateResult(
    val txtContent: String = ""
) {
    companion object {
        fun empty(): TaskStateResult = TaskStateResult(txtContent = "")
    }
}

/*
 * Serializable result with a nullable file link and task id.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class Text2VoiceData(
    val file_link: String?,
    val task_id: String?
) : Serializable {
}

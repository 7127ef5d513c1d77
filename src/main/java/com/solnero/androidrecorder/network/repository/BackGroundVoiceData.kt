/*
 * Serializable named list of background voices, with a mutable id kept outside the constructor.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class BackGroundVoiceData(
    val name: String,    // "华丽",
    val list: List<BackGroundVoice>
) : Serializable {
    var id: String = ""
}

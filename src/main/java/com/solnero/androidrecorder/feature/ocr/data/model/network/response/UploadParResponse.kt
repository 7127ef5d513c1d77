/*
 * Reply that carries a task tag, a task token and a timestamp kept as a String, with the
 * ApiResponse code and message.
 */
package com.solnero.androidrecorder.feature.ocr.data.model.network.response

import com.google.gson.annotations.SerializedName
import network.ApiResponse

data class UploadParResponse(
    override val code: Int,
    override val message: String,

    @SerializedName("tasktag")
    val taskTag: String,

    @SerializedName("tasktoken")
    val taskToken: String,

    val timestamp:String

): ApiResponse

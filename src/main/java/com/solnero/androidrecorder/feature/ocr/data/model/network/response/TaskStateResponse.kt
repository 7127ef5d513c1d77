/*
 * Holds a task status reply as Gson maps it: file sizes, conversion info, upload time, a schedule
 * value, and optional status detail and text.
 */
package com.solnero.androidrecorder.feature.ocr.data.model.network.response

import com.google.gson.annotations.SerializedName
import network.ApiResponse

data class TaskStateResponse(
    override val code: Int,
    override val message: String,

    @SerializedName("filesize")
    val fileSize: Int,

    @SerializedName("fileconvertsize")
    val fileConvertSize: Int,

    @SerializedName("fileconvertinfos")
    val fileConvertInfos: String,

    @SerializedName("uploadtime")
    val uploadTime: Long,

    val schedule: Int,

    @SerializedName("statusdetail")
    val statusDetail: String?=null,

    @SerializedName("txtcontent")
    val txtContent: String?=null,
): ApiResponse

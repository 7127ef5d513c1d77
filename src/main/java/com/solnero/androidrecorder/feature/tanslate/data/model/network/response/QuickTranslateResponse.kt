/*
 * Gson-read quick-translate reply carrying translated text, detected source language, a danger
 * flag, a task tag and cost counts.
 */
package com.solnero.androidrecorder.feature.tanslate.data.model.network.response

import com.google.gson.annotations.SerializedName
import network.ApiResponse

/**
 * code and message override ApiResponse members; each other field binds to the lowercase JSON key
 * in its SerializedName.
 */
data class QuickTranslateResponse(
    override val code: Int,
    override val message: String,
    @SerializedName("fromlang")
    val fromLang: String,
    @SerializedName("isdanger")
    val isDanger: Boolean,
    @SerializedName("ponypullcost")
    val ponyPullCost: Int,
    @SerializedName("ponyworkcost")
    val ponyWorkCost: Int,
    @SerializedName("tasktag")
    val taskTag: String,
    @SerializedName("txtcontent")
    val txtContent: String,
    @SerializedName("webuistep1cost")
    val webUiStep1Cost: Int,
    @SerializedName("webuistep2cost")
    val webUiStep2Cost: Int,
) : ApiResponse

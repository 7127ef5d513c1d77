package com.solnero.androidrecorder.feature.ocr.data.model.network.request

import com.google.gson.annotations.SerializedName
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import java.io.Serializable

/**
 * 快速识别
 */
data class QuickOcrRequest(
    @SerializedName("path")
    val path: String,
    @SerializedName("ocrtype")
    val ocrType: OcrTypeEn,
    @SerializedName("langtype")
    val langType: OcrLanguageEn
): Serializable

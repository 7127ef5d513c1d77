/*
 * Holds a text-recognition reply as Gson maps it from JSON: the recognized text, a task tag, image
 * dimensions and an optional paragraph list, plus the code and message that ApiResponse requires.
 */
package com.solnero.androidrecorder.feature.ocr.data.model.network.response

import com.google.gson.annotations.SerializedName
import network.ApiResponse

/**
 * txtContent is the only var here, so it can be reassigned after parsing.
 */
data class QuickOcrResponse(
    override val code: Int,
    override val message: String,

    @SerializedName("txtcontent")
    var txtContent: String,

    @SerializedName("tasktag")
    val taskTag: String,

    @SerializedName("imagesize")
    val imageSize: ImageSizeDTO,

    @SerializedName("paragraphs")
    val paragraphs: List<ParagraphDTO>?
): ApiResponse {
    data class ImageSizeDTO(
        @SerializedName("width")
        val width: Int,

        @SerializedName("height")
        val height: Int,

        @SerializedName("orgwidth")
        val orgWidth: Int,

        @SerializedName("orgheight")
        val orgHeight: Int,

        @SerializedName("angle")
        val angle: Double
    )
    /**
     * One paragraph entry, keyed by a numeric id, with its text in word.
     */
    data class ParagraphDTO(
        @SerializedName("paragraphid")
        val paragraphId: Int,

        @SerializedName("word")
        val word: String
    )
}

/*
 * Pairs a numeric code with a message as an upload result.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

data class UploadFileResult(
    val code: Int,
    val message: String,
)

/*
 * Upload reply that carries only the ApiResponse code and message.
 */
package com.solnero.androidrecorder.feature.ocr.data.model.network.response

import network.ApiResponse

data class UploadFileResponse(
    override val code: Int,
    override val message: String,
): ApiResponse

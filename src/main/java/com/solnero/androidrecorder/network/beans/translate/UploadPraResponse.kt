/*
 * Carries tasktag, tasktoken and timestamp strings alongside the BaseResponse fields.
 */
package com.solnero.androidrecorder.network.beans.translate

data class UploadPraResponse(
        val tasktag: String,
        val tasktoken: String,
        val timestamp: String
) : BaseResponse()

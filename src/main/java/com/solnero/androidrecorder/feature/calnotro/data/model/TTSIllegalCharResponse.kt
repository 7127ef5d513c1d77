/*
 * Gson-read reply listing plain characters and regex patterns; both lists are nullable when
 * absent.
 */
package com.solnero.androidrecorder.feature.calnotro.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TTSIllegalCharResponse(
    val chars: List<String>?,
    @SerializedName("regexpatterns")
    val regexPatterns: List<String>?,
    val code: Int,
    val message: String
)

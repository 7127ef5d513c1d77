/*
 * Response built on BaseResponse, holding an optional classify list and a mutable speaker list.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SpeakerClassifyData(
    val classify: List<SpeakerClassify>?,
    val data: MutableList<SpeakerNewBean>
): BaseResponse()

/*
 * Response body carrying the list of sound-effect categories on BaseResponse.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SoundEffectClassifyData(val classify:List<SoundEffectClassify>):BaseResponse()

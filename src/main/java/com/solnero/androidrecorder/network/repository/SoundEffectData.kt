/*
 * Response body carrying a list of SoundEffect items on BaseResponse.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SoundEffectData( val data:List<SoundEffect>):BaseResponse()

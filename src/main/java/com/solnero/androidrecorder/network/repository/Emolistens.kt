/*
 * Serializable emotion and listener pair whose text form is "emotion,listen", with speakerId
 * defaulting to -1.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class Emolistens(
    val emotion: String,    //基调
    val listen: String,   //人群
    var speakerId: Int = -1
) : Serializable {
    override fun toString(): String = emotion + "," + listen
}

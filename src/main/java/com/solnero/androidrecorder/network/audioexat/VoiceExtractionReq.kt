/*
 * Request payload holding one audio URL, built on BaseRequestBean.
 */
package com.solnero.androidrecorder.network.audioexat

data class VoiceExtractionReq(
        var audio_url: String
): BaseRequestBean()

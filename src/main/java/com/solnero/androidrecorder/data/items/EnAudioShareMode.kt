/*
 * Share mode constants, each with an int value: 0 private, 1 public.
 */
package com.solnero.androidrecorder.data.items

/**
 * 音频分享是私有分享，还是公共分享
 */
enum class EnAudioShareMode(val value: Int) {
    PRIVATE_SHARE(0),//私有分享
    PUBLIC_SHARE(1)//公共分享
}

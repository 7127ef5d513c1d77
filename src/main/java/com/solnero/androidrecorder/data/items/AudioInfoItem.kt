package com.solnero.androidrecorder.data.items

/**
 * 简单的音频信息的数据bean
 */
data class AudioInfoItem(var wgPath: String = "", var tagPath: String = "", var maxV: Float = -1f)

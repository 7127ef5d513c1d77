/*
 * Data class pairing a Boolean result flag with a ShotVoiceBean.
 */
package com.solnero.androidrecorder.data.ui

import com.solnero.androidrecorder.data.items.ShotVoiceBean

data class TtsTranslateResult(
    val result: Boolean,
    val bean: ShotVoiceBean
)

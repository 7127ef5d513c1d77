package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.VoiceSetItem

/**
 * What the text-to-speech screen last sent to synthesis: the text with the speaker, background
 * music and format it was spoken with. A text is allowed (worth synthesizing) when it or those
 * settings differ from the last; otherwise the audio already made is played again.
 */
class TtsFloatingHelper {
    private var text: String? = null
    private var settings: String? = null
    private var lastSettings: String? = null

    fun setAudioConfig(background: BackgroundSetItem, voice: VoiceSetItem, format: AudioFormat) {
        settings = listOf(
            voice.speakerId, voice.voice, voice.emotion, voice.voiceSpeed, voice.voiceVolume, voice.voiceTone,
            background.enableBackgroundMusic, background.backgroundMusicExtPath, background.soundVolume, format
        ).joinToString("|")
    }

    fun setText(text: String) {
        this.text = text
        lastSettings = settings
    }

    fun isTextAllowed(text: String): Boolean = text != this.text || settings == null || settings != lastSettings
}

/*
 * Describes one playable speaker entry: getPlay returns listen, and the play state sits in a body
 * field that starts at STATE_PAUSE.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SpeakerNewBean(
    val calssifyid: Int,
    val id: Int,
    val voicename: String,
    val voice: String,
    val voicetype: String,
    val scene: String,
    val appvoicetype: String,
    val appvoicetag: MutableList<String>,
    val language: String,
    val languagetag: MutableList<String>,
    val samplerate: MutableList<Int>,
    val enableSubtitle: String,
    val quality: String,
    val listen: String,
    val portrait: String,
    val enable: Int,
    var isPlaying: Boolean,
    val emotion: MutableList<String>?,
    val emolistens: MutableList<Emolistens>?,
    val orderno: Int
):IPlayable, Serializable {

    /**
     * Declared in the class body, so equals, hashCode and copy ignore it, and a copy starts paused
     * again.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    /**
     * Joins with commas, but appvoicetag is a list, so its toString text such as "[a, b]" is
     * appended rather than each tag.
     */
    fun getStringForSearch() = voicename + "," + appvoicetype + "," + appvoicetag

    override fun getPlay(): String  = listen

    /**
     * A null state becomes STATE_PAUSE first, so the !! below cannot throw.
     */
    override fun getState(): PlayState {
        if(playState == null){
            playState = PlayState.STATE_PAUSE
        }
        return playState!!
    }

    override fun setVoiceUrl(url: String?) {
        // no-op
    }

    override fun setState(state: PlayState) {
        playState = state
    }

    fun isEmotional() : Boolean{
        return !emotion.isNullOrEmpty() && !emolistens.isNullOrEmpty()
    }
}

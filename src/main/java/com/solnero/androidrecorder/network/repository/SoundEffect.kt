/*
 * A sound effect that plays its fixed url through IPlayable and keeps a play state that starts at
 * STATE_PAUSE.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SoundEffect(val id: String, val name: String, val urlwav: String, val url: String) :
    IPlayable, Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    private var playState: PlayState? = PlayState.STATE_PAUSE

    override fun getState(): PlayState {
            // an instance built without the constructor may have no state yet
            if (playState == null) {
                playState = PlayState.STATE_PAUSE
            }
            return playState!!
        }

    override fun setState(value: PlayState) {
            playState = value
        }

    override fun getPlay(): String = url

    /**
     * Ignores the URL, because getPlay always returns url.
     */
    override fun setVoiceUrl(voiceUrl: String?) {}

}

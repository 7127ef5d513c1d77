/*
 * Contract for playable items: a preview url and a mutable play state, plus voices and supplier
 * that default to null and empty.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

interface IPlayable : Serializable {

    fun setVoiceUrl(url: String?)

    /**
     * 相关音色
     */
    fun getVoices(): String? = null

    /**
     * @return 试听url
     */
    fun getPlay(): String

    fun getState(): PlayState

    fun setState(state: PlayState)

    fun getVoiceSupplier(): String = ""
}

/*
 * Serializable sound-effect category pairing an id with a display name.
 */
package com.solnero.androidrecorder.network.repository

import java.io.Serializable

data class SoundEffectClassify(val classifyid: String, val classifyname: String):Serializable

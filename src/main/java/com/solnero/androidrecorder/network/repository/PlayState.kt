/*
 * Playback states with fixed integer values from 0 to 3.
 */
package com.solnero.androidrecorder.network.repository

//播放状态
enum class PlayState(val value: Int) {
    STATE_PAUSE(0), STATE_PLAYING(1), STATE_LOADING(2), STATE_COMPLETE(3)
}

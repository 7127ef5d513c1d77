/*
 * Pairs a fixed Int num with a mutable Boolean select flag.
 */
package com.solnero.androidrecorder.data

data class SpeakerNumItem(
    val num: Int,
    var select: Boolean
)

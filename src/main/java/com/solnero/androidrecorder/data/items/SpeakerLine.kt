/*
 * A text line with its id, speaker number, name and color index.
 */
package com.solnero.androidrecorder.data.items

data class SpeakerLine (
    val speakerNum:Int,
    val speakerName:String,
    val colorIndex:Int,

    val lineId:Int,
    val text:String
)

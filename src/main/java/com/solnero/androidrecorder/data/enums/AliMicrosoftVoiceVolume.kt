/*
 * Plain class holding an Int and a ByteArray; equality is by reference.
 */
package com.solnero.androidrecorder.data.enums

class AliMicrosoftVoiceVolume(
    val ret: Int,
    val bytes: ByteArray
)

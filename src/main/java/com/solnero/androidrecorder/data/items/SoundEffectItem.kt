/*
 * A picker entry for a sound filter, labelled by its text.
 */
package com.solnero.androidrecorder.data.items

import com.alvaza.models.MusicFilterType

import picker.IPickerViewData

/**
 * 声音滤镜
 */
data class SoundEffectItem(
    val type: MusicFilterType,
    val text: String
) : IPickerViewData {
    /**
     * These are body properties, so equals and copy ignore them.
     */
    var selected = false
    var playing = false
    override fun getPickerViewText(): String {
        return text
    }
}

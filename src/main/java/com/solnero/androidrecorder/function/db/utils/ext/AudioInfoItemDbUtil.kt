/*
 * Edits the audio metadata held on a FileExtItem: each helper reads the item's AudioInfoItem,
 * changes one or more of its fields, and assigns it back through the item's property setter.
 * Nothing here writes to the database, so persisting the item is left to the caller.
 */
package com.solnero.androidrecorder.function.db.utils.ext

import com.solnero.androidrecorder.data.items.AudioInfoItem
import com.solnero.androidrecorder.data.items.FileExtItem

object AudioInfoItemDbUtil {
    private val TAG: String? = "AudioInfoItemDbUtil"

    @JvmStatic
    fun setAudioInfo(
        item: FileExtItem,
        waveGraphPath: String,
        tagPath: String,
        maxVolume: Long
    ) {
        val audioInfoItem: AudioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        audioInfoItem.tagPath = tagPath
        // The Long-to-Float conversion keeps integers exact only up to 2^24, so 16777217 is stored
        // as 16777216.0f.
        audioInfoItem.maxV = maxVolume.toFloat()
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setMaxVolume(item: FileExtItem, maxVolume: Float) {
        val audioInfoItem: AudioInfoItem = item.audioInfoItem
        audioInfoItem.maxV = maxVolume
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setTagPath(item: FileExtItem, tagPath: String) {
        val audioInfoItem: AudioInfoItem = item.audioInfoItem
        audioInfoItem.tagPath = tagPath
        item.audioInfoItem = audioInfoItem
    }

    @JvmStatic
    fun setWaveGraphPath(item: FileExtItem, waveGraphPath: String) {
        val audioInfoItem: AudioInfoItem = item.audioInfoItem
        audioInfoItem.wgPath = waveGraphPath
        item.audioInfoItem = audioInfoItem
    }
}

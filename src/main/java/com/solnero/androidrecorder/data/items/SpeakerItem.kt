/*
 * A speaker entry whose identity is its number and name, while selection and color are mutable
 * display state.
 */
package com.solnero.androidrecorder.data.items

import java.util.Objects

data class SpeakerItem(
    var speakerNum: Int,
    var speakerName: String,
    var selected: Boolean,
    var colorIndex: Int = 0
) {

    /**
     * Compares only number and name, so items differing in selection or colorIndex are equal, and
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || SpeakerItem::class.java != other.javaClass) {
            return false
        }
        val that = other as SpeakerItem
        return speakerNum == that.speakerNum && speakerName == that.speakerName
    }

    override fun hashCode(): Int {
        return Objects.hash(speakerNum, speakerName)
    }
}

/*
 * Orders speaker items by ascending speaker number; equal numbers compare as zero, leaving their
 * order to the sort.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.data.items.SpeakerItem

// 按说话人编号排序
class SpeakerNumComparator : Comparator<SpeakerItem> {
    override fun compare(a: SpeakerItem, b: SpeakerItem): Int =
        compareValues(a.speakerNum, b.speakerNum)
}

/*
 * Compares subtitles by timeIn, ascending; equal start times count as equal for sorting.
 */
package com.solnero.androidrecorder.module.record.activity

import com.hd.subtitle.srt.util.Subtitle
import java.util.Comparator

class SubtitleOrderComparatorCopy<T>:Comparator<Subtitle> {
    override fun compare(p0: Subtitle, p1: Subtitle): Int {
        return compareValues(p0.timeIn,p1.timeIn)
    }
}

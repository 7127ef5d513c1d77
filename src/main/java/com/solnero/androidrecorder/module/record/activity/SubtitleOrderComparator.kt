/*
 * Orders subtitles by ascending timeIn; equal start times compare as zero, so stable sorts keep
 * their order.
 */
package com.solnero.androidrecorder.module.record.activity

import com.hd.subtitle.srt.util.Subtitle
import java.util.Comparator

class SubtitleOrderComparator<T> : Comparator<Subtitle> {
    override fun compare(subtitle1: Subtitle, subtitle2: Subtitle): Int {
        return compareValues(subtitle1.timeIn, subtitle2.timeIn)
    }
}

/*
 * Sorts MediaItemDM by date, newest first, by passing p2 before p1 to compareValues.
 */
package com.solnero.androidrecorder.feature.media.image.ui

import com.solnero.androidrecorder.data.MediaItemDM

class DateDescendingComparator : Comparator<MediaItemDM> {

    override fun compare(p1: MediaItemDM, p2: MediaItemDM): Int {
        return compareValues(p2.date, p1.date)
    }
}

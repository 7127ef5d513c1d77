/*
 * Orders files by last-modified timestamp ascending, so older files sort first.
 */
package media.util

import java.io.File
import java.util.Comparator

/**
 * 根据最后最后修改时间 排序
 */
class LastModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return (o1.lastModified()).compareTo(o2.lastModified())
    }
}

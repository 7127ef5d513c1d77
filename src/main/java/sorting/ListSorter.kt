package sorting

import java.util.Collections

/**
 * Sorts a list in place with the given comparator and hands the same list back; null or a list
 * of fewer than two items is left as it is.
 */
class ListSorter<T> {

    fun sort(list: List<T>?, comparator: Comparator<in T>): List<T>? {
        if (list == null || list.size < 2) return list
        @Suppress("UNCHECKED_CAST")
        Collections.sort(list as MutableList<T>, comparator)
        return list
    }
}

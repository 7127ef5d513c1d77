package app.sort

import java.util.Collections

/**
 * Sorts a list in place with the given comparator (a stable sort). Written from its callers.
 */
class ListSorter<T> {
    fun sort(list: MutableList<T>?, comparator: Comparator<in T>) {
        if (list == null || list.size < 2) return
        Collections.sort(list, comparator)
    }
}

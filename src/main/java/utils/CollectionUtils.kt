package utils

/**
 * Null-safe collection checks used by the merge picker's lists.
 */
object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun sizeOf(collection: Collection<*>?): Int = collection?.size ?: 0
}

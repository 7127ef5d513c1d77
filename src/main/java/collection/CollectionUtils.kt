package collection

/** Null-safe size checks on lists handed over by the server beans. */
object CollectionUtils {
    @JvmStatic
    fun sizeOf(list: Collection<*>?): Int = list?.size ?: 0

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()
}

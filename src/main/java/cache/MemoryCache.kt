/*
 * Process-wide key-to-object map; get's cast is unchecked, so a wrong T fails later at the caller.
 */
package cache

object MemoryCache {
    private val store = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = store[key] as? T

    fun put(key: String, data: Any) {
        store[key] = data
    }

    fun remove(key: String) {
        store.remove(key)
    }
}

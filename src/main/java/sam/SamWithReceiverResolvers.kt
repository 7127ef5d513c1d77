package sam

import caching.MemoizedFunctionToNotNull
import caching.StorageManager
import descriptors.ClassDescriptor
import types.Annotations

class SamWithReceiverResolvers(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : ContextProviders {
    /**
     * Results are memoized per ClassDescriptor through the storage manager's cache.
     */
    private val cache: MemoizedFunctionToNotNull<ClassDescriptor, Annotations?> =
        storageManager.createCache()
}

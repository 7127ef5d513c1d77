/*
 * Implements SamConversionResolver over an iterable of resolvers. It creates a cache from class
 * descriptors to SimpleType values, which may be null, using the given StorageManager.
 */
package sam

import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class SamWithReceiverResolvers(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {
    private val cache: CacheWithNullableValues<ClassDescriptor, SimpleType> =
        storageManager.createCacheWithNullableValues()
}

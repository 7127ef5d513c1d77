package app.util3

import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * Combines the elements of this collection with the specified elements collection.
 *
 * The result preserves the element iteration order of the original collection.
 */
infix fun <T> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    // An empty argument returns the receiver as is, so a null receiver stays null.
    if (collection.isEmpty()) return this
    if (this == null) return collection
    // A LinkedHashSet receiver is changed in place and returned; any other receiver is copied
    // first.
    return if (this is LinkedHashSet<T>) {
        addAll(collection)
        this
    } else {
        val result = LinkedHashSet<T>(this)
        result.addAll(collection)
        result
    }
}

public fun Iterable<MemberScope?>.toScopeSet(): SmartList<MemberScope> {
    val list = SmartList<MemberScope>()
    for (t in this) {
        if (t != null && t != MemberScope.Empty.INSTANCE) {
            list.add(t)
        }
    }
    return list
}

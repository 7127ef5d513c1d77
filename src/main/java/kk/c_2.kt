package kk

import kotlin.reflect.KProperty

/**
 * Provides the property delegate for a read-only property that calls function
 * [a] on this object for reading the property value.
 *
 * @param T the type to which the property belongs.
 * @param V the type of the property value.
 */
public interface c_2<in T, out V> {

    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    public fun a(thisRef: T, property: KProperty<*>): V
}

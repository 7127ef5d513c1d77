package kk

import kotlin.reflect.KProperty

/**
 * Provides the property delegate for a read/write property that calls functions
 * [a] and [b] on this object for reading and writing the property value.
 *
 * @param T the type to which the property belongs.
 * @param V the type of the property value.
 */
public interface d_2<in T, V> : c_2<T, V> {

    /**
     * Returns the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    override fun a(thisRef: T, property: KProperty<*>): V

    /**
     * Sets the value of the property for the given object.
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @param value the value to set.
     */
    public fun b(thisRef: T, property: KProperty<*>, value: V)
}

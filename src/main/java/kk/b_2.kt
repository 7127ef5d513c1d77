package kk

import kotlin.reflect.KProperty

/**
 * A base property delegate that is capable of listening to value changes.
 */
public abstract class b_2<V>(initialValue: V) : d_2<Any?, V> {
    private var value = initialValue

    /**
     * Returns the current value of this property.
     */
    public override fun a(thisRef: Any?, property: KProperty<*>): V = value

    /**
     * Sets the value of this property unless [d] rejects it, then calls [c].
     */
    public override fun b(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A rejected value keeps the old one and skips c, so c never sees a vetoed change.
        if (!d(property, oldValue, value)) {
            return
        }
        // The value is stored before c runs, so a read inside c already returns the new value.
        this.value = value
        // c also runs when the new value equals the old one, because no equality check is made.
        c(property, oldValue, value)
    }

    /**
     * Called before a new value is assigned to this property.
     * @param property the property being modified.
     * @param oldValue the property's value before the change.
     * @param newValue the property's value after the change.
     * @return `true` if the value of the property can be changed to the new value,
     * or `false` if the new value should be rejected.
     */
    protected open fun d(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * Called after the value of the property has changed.
     * @param property the property that was changed.
     * @param oldValue the property's value before the change.
     * @param newValue the property's value after the change.
     */
    protected open fun c(property: KProperty<*>, oldValue: V, newValue: V): Unit {}
}

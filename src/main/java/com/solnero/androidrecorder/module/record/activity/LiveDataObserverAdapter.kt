/*
 * Wraps a function as a LiveData Observer, passing each changed value to it.
 */
package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Adapters wrapping an equal function compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LiveDataObserverAdapter) {
            return function == other.function
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

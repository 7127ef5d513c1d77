/*
 * Adapts a plain function to a LiveData Observer, forwarding each changed value to that function.
 */
package com.solnero.androidrecorder.module.main.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(o: Any?) = function.invoke(o)

    /**
     * Two wrappers are equal when they wrap the same function, so a second wrapper around it
     * matches the first, for example when an observer is removed; hashCode uses that function as
     * well.
     */
    override
    fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

/*
 * A zero-argument callback object whose invocation does nothing at all.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object EmptyNotifyAction : Function0<Unit> {
    override fun invoke() = onDone()
    private fun onDone() {}
}

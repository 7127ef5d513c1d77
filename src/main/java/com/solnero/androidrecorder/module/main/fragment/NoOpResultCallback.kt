/*
 * A Boolean callback object that ignores its argument and does nothing.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object NoOpResultCallback : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) = onResult(result)
    private fun onResult(it: Boolean) {}
}

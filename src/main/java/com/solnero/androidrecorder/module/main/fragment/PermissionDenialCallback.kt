/*
 * A Boolean callback object that ignores its argument and does nothing.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object PermissionDenialCallback : Function1<Boolean, Unit> {
    override fun invoke(denied: Boolean) = onResult(denied)
    private fun onResult(it: Boolean) {}
}

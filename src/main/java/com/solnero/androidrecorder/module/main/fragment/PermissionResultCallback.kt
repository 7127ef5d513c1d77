package com.solnero.androidrecorder.module.main.fragment

/**
 * No-op onResult callback; the granted flag is ignored.
 */
internal object PermissionResultCallback : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) = onResult(granted)
    private fun onResult(it: Boolean) {}
}

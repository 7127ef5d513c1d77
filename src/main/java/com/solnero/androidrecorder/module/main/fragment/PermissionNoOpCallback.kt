/*
 * A Boolean callback object that ignores its argument and does nothing at all.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object PermissionNoOpCallback : Function1<Boolean, Unit> {
    override fun invoke(fragment: Boolean) = onResult(fragment)
    private fun onResult(it: Boolean) {}
}

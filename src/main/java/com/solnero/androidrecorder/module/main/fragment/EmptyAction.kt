package com.solnero.androidrecorder.module.main.fragment

/**
 * A single shared, stateless instance serves every caller; invoking it does nothing.
 */
internal object EmptyAction : () -> Unit {
    // Used where an onGranted callback is required (the second half, EmptyAction.2.kt, merged in).
    override fun invoke() = onDone()
    private fun onDone() {}
}

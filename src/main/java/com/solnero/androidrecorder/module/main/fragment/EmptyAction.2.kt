package com.solnero.androidrecorder.module.main.fragment

/**
 * Shared stateless no-op, used where an onGranted callback is required.
 */
internal object EmptyAction : Function0<Unit> {
    override fun invoke() = onDone()
    private fun onDone() {}
}

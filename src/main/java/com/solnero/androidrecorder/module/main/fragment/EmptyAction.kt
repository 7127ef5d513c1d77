package com.solnero.androidrecorder.module.main.fragment

/**
 * A single shared, stateless instance serves every caller; invoking it does nothing.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Stateless callback that does nothing, for places that need a () -> Unit.
 */
package com.solnero.androidrecorder.module.main.fragment

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

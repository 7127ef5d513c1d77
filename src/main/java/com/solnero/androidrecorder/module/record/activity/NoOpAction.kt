/*
 * A no-argument callback that does nothing, for places that require one.
 */
package com.solnero.androidrecorder.module.record.activity

internal class NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

/*
 * A stateless function that takes no argument and does nothing when invoked.
 */
package com.solnero.androidrecorder.module.main.activity

import kotlin.jvm.internal.Lambda

internal object NoOpAction : Lambda<Unit>(0), Function0<Unit> {
    private fun doNothing() = Unit

    override fun invoke(): Unit = doNothing()
}

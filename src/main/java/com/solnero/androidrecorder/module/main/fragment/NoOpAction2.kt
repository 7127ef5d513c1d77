/*
 * A shared Function0<Unit> whose invoke does nothing.
 */
package com.solnero.androidrecorder.module.main.fragment

/**
 * 空操作的 Function0 实现。
 */
internal object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {}
}

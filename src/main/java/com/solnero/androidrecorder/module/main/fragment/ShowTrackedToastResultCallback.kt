/*
 * Adapts the fragment's showTrackedToast to a (Boolean) -> Unit callback, showing the toast for
 * either value received.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ShowTrackedToastResultCallback(
    private val fragment: ToolsFragment
) : (Boolean) -> Unit {

    fun execute(result: Boolean) {
        fragment.showTrackedToast()
    }

    override fun invoke(result: Boolean) {
        execute(result)
    }
}

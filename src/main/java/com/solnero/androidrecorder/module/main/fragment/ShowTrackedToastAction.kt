/*
 * Wraps the fragment's showTrackedToast call as a no-argument function value.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ShowTrackedToastAction(
    private val fragment: ToolsFragment
) : () -> Unit {

    fun execute() {
        fragment.showTrackedToast()
    }

    override fun invoke() {
        execute()
    }
}

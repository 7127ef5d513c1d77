/*
 * Callback that asks the fragment to reload its files each time it runs.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ReloadFilesRetryAction(private val fragment: FileFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadFiles()
    }
}

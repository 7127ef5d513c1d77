/*
 * Callback that makes the fragment reload its files when invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ReloadFilesAction(private val fragment: FileFragment) : () -> Unit {

    override fun invoke() {
        fragment.reloadFiles()
    }
}

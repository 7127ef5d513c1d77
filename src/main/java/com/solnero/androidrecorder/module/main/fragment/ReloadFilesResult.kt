/*
 * Boolean callback that reloads the fragment's files and ignores the value passed in.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ReloadFilesResult(private val fragment: FileFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.reloadFiles()
    }
}

/*
 * Boolean callback that reloads the fragment's files whether it receives true or false.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class ReloadFilesRetryResult(private val fragment: FileFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        fragment.reloadFiles()
    }
}

/*
 * No-argument callback that reloads the fragment's current file item, reading it when invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class StoragePermissionDeniedAction(private val fragment: FileFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadFileItem(fragment.mFileExtItem)
    }
}

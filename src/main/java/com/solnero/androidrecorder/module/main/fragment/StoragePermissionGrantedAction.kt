/*
 * Callback that reloads whatever item the fragment currently holds at the moment it runs.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class StoragePermissionGrantedAction(private val fragment: FileFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadFileItem(fragment.mFileExtItem)
    }
}

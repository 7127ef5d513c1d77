/*
 * Boolean callback that ignores its flag and reloads the fragment's current file item.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class StoragePermissionGrantedResult(private val fragment: FileFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.reloadFileItem(fragment.mFileExtItem)
    }
}

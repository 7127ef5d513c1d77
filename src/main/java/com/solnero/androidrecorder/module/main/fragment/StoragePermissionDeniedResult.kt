/*
 * Boolean callback that ignores its flag and reloads the item the fragment holds at call time.
 */
package com.solnero.androidrecorder.module.main.fragment

internal class StoragePermissionDeniedResult(private val fragment: FileFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.reloadFileItem(fragment.mFileExtItem)
    }
}

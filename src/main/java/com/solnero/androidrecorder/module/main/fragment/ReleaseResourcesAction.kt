/*
 * Cancels the fragment's running job if there is one, then refreshes its file list and broadcasts
 * a file-list update.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.broadcast.BroadcastSender

internal class ReleaseResourcesAction(private val fragment: FileFragment) : () -> Unit {
    override fun invoke() {
        fragment.currentJob?.cancel()
        fragment.refreshFileList()
        BroadcastSender.sendUpdateFileList()
    }
}

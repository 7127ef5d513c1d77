package com.solnero.androidrecorder.module.record.fragment

import dialog.showSafely

internal class PlayerSetDialogCoroutine(private val fragment: AudioReviewFragment) {
    /**
     * Shown unless it is already showing (the player settings dialog is a plain Dialog).
     */
    fun execute() {
        fragment.playerSetDialog.showSafely()
    }
}

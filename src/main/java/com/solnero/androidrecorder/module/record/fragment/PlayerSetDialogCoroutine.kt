package com.solnero.androidrecorder.module.record.fragment

private class PlayerSetDialogCoroutine(private val fragment: AudioReviewFragment) {
    /**
     * Shown with the fragment manager and tag held by the view model.
     */
    fun execute() {
        fragment.playerSetDialog.show(
            fragment.playerViewModel.parentFragmentManagerForDialog,
            fragment.playerViewModel.dialogTag
        )
    }
}

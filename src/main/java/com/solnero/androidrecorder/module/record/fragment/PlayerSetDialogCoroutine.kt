package com.solnero.androidrecorder.module.record.fragment

import androidx.lifecycle.MutableLiveData
import prefs.PlayerSettings

internal class PlayerSetDialogCoroutine(private val fragment: AudioReviewFragment) {
    /**
     * Shown with the tab's holders: the picked speed stop becomes the player's speed, the loop
     * switch its repeat.
     */
    fun execute() {
        val speedIndex = MutableLiveData<Int>()
        speedIndex.observe(fragment.viewLifecycleOwner) { fragment.viewModel.speedLiveData.value = PlayerSettings.getInstance().getSpeed(it) }
        fragment.playerSetDialog.show(speedIndex, fragment.viewModel.autoRepeatLiveData)
    }
}

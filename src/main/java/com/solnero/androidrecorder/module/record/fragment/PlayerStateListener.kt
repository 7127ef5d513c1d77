/*
 * Handles player events, each a PlayerUseCase destructured into a type code and a value. Code 0
 * moves the position and seek bar, 1 handles preparation and 2 handles completion; any other code
 * does nothing.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.util.Logger
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import viewext.scrollToTop

private class PlayerStateListener(private val fragment: AudioReviewFragment) :
    (PlayerUseCase) -> Unit {
    override fun invoke(puc: PlayerUseCase) {
        val (type, value) = puc

        when (type) {
            0 -> {
                fragment.playerViewModel.player.setPosition(value)
                // The ratio of position to duration is stored, then scaled to a whole percent,
                // e.g. 30000 of 120000 gives 0.25 and then 25.
                fragment.setPlayerSpeedStatic(
                    value / (fragment.playerViewModel.player.duration).toFloat()
                )
                fragment.setProgressPercentStatic((fragment.getPlayerSpeedStatic() * 100).toInt())
                // While the user holds the bar it is left alone, so playback updates do not fight
                // a drag.
                if (!fragment.binding.seekBar.isPressed) {
                    fragment.binding.seekBar.progress = fragment.getProgressPercentStatic()
                }
                if (fragment.getProgressPercentStatic() < 100 && fragment.getProgressPercentStatic() == 0) {
                    fragment.binding.scrollViewRecognize.scrollToTop()
                }
            }
            2 -> {
                Logger.i("AudioReviewFragment", "onPlayerCompletion")
                // On completion the loop box is unchecked.
                fragment.binding.loopCheckBox.isChecked = false
            }
            1 -> {
                Logger.i("AudioReviewFragment", "onPlayerPrepared")
                fragment.playerViewModel.player.setPosition(value)
                // After preparation the progress live data is set to the full duration.
                fragment.playerViewModel.player.progressLiveData.value =
                    fragment.playerViewModel.player.duration
            }
        }
    }
}

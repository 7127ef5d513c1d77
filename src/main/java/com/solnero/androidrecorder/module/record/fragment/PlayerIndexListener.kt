/*
 * Passes a nullable index to the player's setCurrentIndex unchanged. Null is ignored.
 */
package com.solnero.androidrecorder.module.record.fragment

internal class PlayerIndexListener(private val fragment: AudioReviewFragment) : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        return onPositionSet(p1)
    }

    fun onPositionSet(index: Int?) {
        if (index != null) {
            fragment.playerViewModel.player.setCurrentIndex(index);
        }
    }
}

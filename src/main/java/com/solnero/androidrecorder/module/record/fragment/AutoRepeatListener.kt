/*
 * Logs a non-null flag and passes it to the player model's setMuted. A null flag is ignored and
 * changes nothing.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.util.Logger

internal class AutoRepeatListener(private val fragment: AudioReviewFragment) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        return onAutoRepeatChanged(p1)
    }

    fun onAutoRepeatChanged(autoRepeat: Boolean?) {
        if (autoRepeat != null) {
            Logger.e("AudioReviewFragment", "setAutoRepeat :$autoRepeat")
            fragment.viewModel.playerModel.setMuted(autoRepeat);
        }
    }
}

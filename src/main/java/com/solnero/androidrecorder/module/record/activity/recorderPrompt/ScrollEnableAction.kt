/*
 * Prepares auto-scroll and then starts recording. It hides the Lottie animation, checks touchView
 * unless its checkFlow value is already true, stores a one-second scroll delay in AutoScroller
 * preferences, and calls startRecording.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.view.View

internal class ScrollEnableAction(private val activity: RecorderPromptActivity) : () -> Unit {
    private fun enableScroll() {
        activity.binding.lottieAnimation.visibility = View.INVISIBLE
        // The !! throws if checkFlow holds no value yet.
        if(!activity.binding.touchView.checkFlow.value!!){
            activity.binding.touchView.setCheck(true)
        }
        activity.recorderAutoScroller.setDelaySecond(1)
        activity.startRecording()
    }
    override fun invoke() {
        enableScroll()
    }
}

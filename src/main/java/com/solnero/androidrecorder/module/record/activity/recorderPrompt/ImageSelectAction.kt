/*
 * Opens the system image selector held by the activity with request code 10115. Any exception goes
 * to ErrorLogger, which shows it as a toast.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import com.welbevel.utilslib.utils.LogUtils

internal class ImageSelectAction(private val activity: RecorderPromptActivity) : () -> Unit {
    private fun selectImage() {
        LogUtils.i(" systemImageSelector.select(activity, RequestId.AUDIO_IMAGE_TO_TEXT)")
        val systemImageSelector = activity.systemImageSelector
        systemImageSelector.select(activity, 10115, ErrorLogger)
    }
    override fun invoke() {
        selectImage()
    }
}

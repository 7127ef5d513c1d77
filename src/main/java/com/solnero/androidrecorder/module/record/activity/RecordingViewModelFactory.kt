/*
 * Supplies a new RecorderServiceModel on each call, usable where a no-argument creator is
 * expected.
 */
package com.solnero.androidrecorder.module.record.activity

import app.share3.RecorderServiceModel

/**
 * Factory for creating RecorderServiceModel
 */
internal object RecordingViewModelFactory : () -> RecorderServiceModel {
    override fun invoke(): RecorderServiceModel = RecorderServiceModel()
}

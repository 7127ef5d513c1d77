/*
 * A no-argument factory that returns a new RecorderServiceModel on every call.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import app.share3.RecorderServiceModel

internal object DialogFactory: () -> RecorderServiceModel {
    override fun invoke(): RecorderServiceModel {
        return RecorderServiceModel()
    }
}

/*
 * Factory lambda that builds a new RecorderServiceModel on each call.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import app.share3.RecorderServiceModel

internal val recorderServiceModelFactory: () -> RecorderServiceModel = { RecorderServiceModel() }

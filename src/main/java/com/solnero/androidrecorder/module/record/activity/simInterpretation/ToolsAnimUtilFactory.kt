/*
 * Factory lambda that creates a new AnimUtils instance per call.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import app.callavio.AnimUtils

internal val toolsAnimUtilFactory: () -> AnimUtils = { AnimUtils() }

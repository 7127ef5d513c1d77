/*
 * Factory lambda that creates a new KeyboardVisibilityMonitor on every call.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation

import app.keyboard.KeyboardVisibilityMonitor

internal val keyboardMonitorFactory: () -> KeyboardVisibilityMonitor = { KeyboardVisibilityMonitor() }

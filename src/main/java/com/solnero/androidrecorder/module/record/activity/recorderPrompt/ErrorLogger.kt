/*
 * An error callback that shows the exception's message as a toast through
 * ToastManager.showNonEmptyMessage.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import ui.toast.ToastManager

internal object ErrorLogger : (Exception) -> Unit {
    internal fun logError(exception: Exception) {
        ToastManager.showNonEmptyMessage(exception.message)
    }
    override fun invoke(exception: Exception) {
        logError(exception)
    }
}

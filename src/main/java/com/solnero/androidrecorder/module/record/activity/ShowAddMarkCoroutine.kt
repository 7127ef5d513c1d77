/*
 * Shows the given text as a toast through ToastManager's showNonEmptyMessage.
 */
package com.solnero.androidrecorder.module.record.activity

import ui.toast.ToastManager

internal suspend fun showAddMark(input: String) {
    ToastManager.showNonEmptyMessage(input)
}

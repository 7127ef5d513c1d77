/*
 * Shows a toast for each record status emission from the view model's flow.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import kotlinx.coroutines.flow.FlowCollector
import ui.toast.ToastManager

/**
 * Collects record status flow from view model
 */
internal object RecordStatusCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True shows no_permissions, false shows recording.
        ToastManager.showTextResource(if (value) R.string.no_permissions else R.string.recording)
    }
}

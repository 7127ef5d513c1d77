/*
 * Handles each scheduled-save result: on true it marks the data for reloading and reloads the
 * subtitles, and on false it does nothing.
 */
package com.solnero.androidrecorder.module.record.activity

import kotlinx.coroutines.flow.FlowCollector

internal class InitDataFlowCollector(private val activity: MultProofEditActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.needLoadData = true
            activity.loadSubtitles()
        }
    }
}

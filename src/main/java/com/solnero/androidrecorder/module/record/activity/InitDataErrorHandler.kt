/*
 * Logs the whole throwable from the scheduled-save flow and emits nothing, so that flow then
 * completes.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class InitDataErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        LogUtils.logError(error)
    }
}

/*
 * Error step for the flow of flag pairs: it logs only the throwable's message and emits nothing,
 * so the flow completes after the error.
 */
package com.solnero.androidrecorder.module.record.activity

import com.welbevel.utilslib.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class BackNoModifiedErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Pair<Boolean, Boolean>>, it: Throwable) {
        LogUtils.logError(it.message)
    }
}

/*
 * Turns an audio operation result into a toast, where SUCCESS and FAIL each map to their own
 * string resource and any other result shows nothing.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import kotlin.jvm.internal.Lambda
import ui.toast.ToastManager

internal object AudioOperateToastHandler : Lambda<Unit>(1), Function1<AudioOperateResult, Unit> {
    override fun invoke(result: AudioOperateResult) {
        // Unlike the import handler, no cache is cleared here, and only the toast depends on the
        // result.
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> ToastManager.showTextRes(R.string.operate_success_tip)
            EnAudioOperateResult.FAIL -> ToastManager.showTextRes(R.string.operate_fail_tip)
            else -> Unit
        }
    }
}

/*
 * Handles the result of an audio import: it clears the import cache first, then shows a success or
 * failure toast from string resources.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.AudioOperateResult
import com.solnero.androidrecorder.data.ui.EnAudioOperateResult
import kotlin.jvm.internal.Lambda
import ui.toast.ToastManager
import media.util.clearImportCache

internal object AudioOperateDialogHandler : Lambda<Unit>(1), Function1<AudioOperateResult, Unit> {
    override fun invoke(result: AudioOperateResult) {
        // The cache is cleared before the result is checked, so this happens for every outcome,
        // including results that show no toast.
        clearImportCache()
        when (result.result) {
            EnAudioOperateResult.SUCCESS -> ToastManager.showTextRes(R.string.import_success_tip)
            EnAudioOperateResult.FAIL -> ToastManager.showTextRes(R.string.import_fail_tip)
            else -> Unit
        }
    }
}

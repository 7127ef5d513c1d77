/*
 * Turns a split failure into a toast. INVALID_POSITION asks the user to place the cursor at the
 * split point, and the other two report the 0.1-second minimum length. Any other value shows
 * nothing.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import kotlin.jvm.internal.Lambda
import ui.toast.ToastManager

internal object SplitErrorHandler : Lambda<Unit>(1), Function1<SplitError, Unit> {

    override fun invoke(error: SplitError) {
        when (error) {
            SplitError.INVALID_POSITION -> ToastManager.showNonEmptyMessage("请先用光标定位到需拆分位置")
            SplitError.NEGATIVE_DURATION -> ToastManager.showNonEmptyMessage("拆分失败，拆分后不得短于0.1秒")
            SplitError.TOO_SHORT -> ToastManager.showNonEmptyMessage("拆分后不得短于0.1秒")
            else -> {}
        }
    }
}

/*
 * Handles a failed Google login for MainActivity by hiding the progress dialog and then picking
 * the message by error type. An ApiException gets a fixed login-failure toast. Any other error is
 * mapped to an app exception, and its message is shown in a formatted toast and logged under the
 * activity's tag.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.ProgressDialogBean
import com.solnero.androidrecorder.function.google.GoogleLoginViewModel
import app.error.ExceptionMapper
import kotlin.jvm.internal.Lambda
import com.google.android.gms.common.api.ApiException
import app.util.Logger
import ui.toast.ToastManager

internal class GoogleLoginErrorHandler(
    private val model: GoogleLoginViewModel,
    private val activity: MainActivity,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // A non-showing ProgressDialogBean is set first, so the dialog closes whichever branch
        // follows.
        model.progressState.value = ProgressDialogBean("", false)
        if (e is ApiException) {
            ToastManager.showTextResourceAlt(R.string.login_fail)
        } else {
            // The mapped exception's message fills the login_fail_2 format and is also the text
            // that gets logged.
            val appException = ExceptionMapper.toAppException(e!!)
            ToastManager.showNonEmptyMessageAlt(activity.getString(R.string.login_fail_2, appException.message))
            Logger.error(activity.logTag, "${appException.message}")
        }
    }
}

/*
 * Handles a successful Google login. It hides the progress dialog and registers a user-info use
 * case built from the returned user info with a fixed source label. It then shows a toast chosen
 * by the session's logged-in state.
 */
package com.solnero.androidrecorder.module.main.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.ui.ProgressDialogBean
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.function.google.GoogleLoginViewModel
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import kotlin.jvm.internal.Lambda
import ui.toast.ToastManager

internal class GoogleLoginSuccessHandler(
    private val model: GoogleLoginViewModel,
    private val activity: MainActivity,
) : Lambda<Unit>(1), Function1<LoginResultBean, Unit> {
    override fun invoke(loginResultBean: LoginResultBean) {
        model.progressState.value = ProgressDialogBean("", false)
        // The use case is registered before UserSession is read, so the toast choice is made after
        // this registration.
        app.core.UseCaseRegistry.getInstance().registerUseCase(UserInfoBeanUseCase(loginResultBean.userinfo, "Google\u767b\u5f55"))
        // When the session reports logged in, login_success is shown; otherwise another string
        // resource, given by its numeric id, is shown.
        if (app.prefs3.UserSession.getInstance().isLoggedIn) {
            ToastManager.showTextResource(R.string.login_success)
        } else {
            ToastManager.showTextResource(2131887074)
        }
    }
}

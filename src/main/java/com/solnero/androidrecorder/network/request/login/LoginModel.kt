/*
 * Runs the sign-in flows for a login screen: a one-key token flow driven by mOneKeyManager, plus
 * QQ and WeChat logins handed to their helper models. The init block subscribes to the manager's
 * click, auth-result and progress subjects and to the WeChat result subject. Button clicks lead to
 * the QQ or WeChat handlers or to the fast login/bind screen. A successful token result goes to
 * requestOneKeyLogin or requestOneKeyBind, depending on its LoginType. Results are published as
 * EnResultType on resultSubject (login) or bindResultSubject (bind), and release must be called to
 * dismiss the dialog and dispose the subscriptions made here.
 */
package com.solnero.androidrecorder.network.request.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.auth.LoginType
import app.broadcast.RefreshLoginBroadcaster
import app.core.UseCaseRegistry
import app.error.AppException
import app.error.ExceptionMapper
import app.prefs3.UserSession
import app.shortcut.AppShortcuts
import app.ui.showToastRes
import app.ui.showToastText
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.login.LoginModelResultUseCase
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.request.login.qq.QqLoginModel
import com.solnero.androidrecorder.network.request.login.wx.WeChatAuthHelper
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.mobile.auth.gatewayauth.model.TokenRet
import app.thread.ThreadUtils
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import app.navigation.GotoActivityUtil
import app.util.Logger
import app.util4.ActivityUtils
import dialogs.DialogUtils
import ui.toast.ToastManager

/**
 * 登录模块
 */

class LoginModel(
        context: Context,
        private val transientDataProvider: UseCaseRegistry,
        private val mOneKeyManager: AliAuthManager,
        private val qqLoginModel: QqLoginModel,
        private val weChatLoginModel: WeChatAuthHelper,
        private val oneKeyLoginReq: LoginAccelerateRequest,
        private val oneKeyBindReq: BindAccelerateRequest,
        private val mProgressDialog: ProgressDialogB
) : BaseViewModel() {

    /**
     * Set in requestOneKeyBind's onSubscribe and disposed once that request delivers either a
     * result or an error.
     */
    private var loginDisposable: Disposable? = null
    /**
     * Replaced on every QQ click, and the previous subscription is disposed first, so at most one
     * QQ result observer is active; it stays null until the first QQ click.
     */
    private var qqLoginDisposable: Disposable? = null
    private val logTag: String = "LoginModel"
    /**
     * The cast happens on the first getActivity call, so a context that is not a BaseActivity
     * fails at that point rather than at construction.
     */
    private val activityLazy = lazy { context as BaseActivity }

    /**
     * Subscribers see only the events emitted after they subscribe; onLoginSuccess emits SUCCESS
     * and publishFailure emits FAIL.
     */
    private val resultSubject: PublishSubject<EnResultType> = PublishSubject.create()
    /**
     * Only requestOneKeyBind emits here, SUCCESS on the bind response or FAIL on its error.
     */
    private val bindResultSubject: PublishSubject<EnResultType> = PublishSubject.create()
    /**
     * Overwritten in subscribeOnActivityCreate before auth starts; the phone-number click handlers
     * read it to choose between the fast login and fast bind screens.
     */
    private var loginType = LoginType.OneKeyLogin

    /**
     * These five are assigned only in the init block, which is why they can be non-null vals, and
     * release disposes each one.
     */
    private val oneKeyLoginDisposable: Disposable
    private val bindDisposable: Disposable
    private val aliAuthDisposable: Disposable
    private val weChatDisposable: Disposable
    private val progressDisposable: Disposable

    private fun getActivity(): BaseActivity {
        return activityLazy.value
    }

    /**
     * The dismiss is posted to the main thread, so this can be called from any Rx callback.
     */
    private fun hideProgressDialog() {
        Logger.info(logTag, "hideProgressDialog")
        ThreadUtils.runOnMainThread {
            DialogUtils.dismiss(mProgressDialog)
        }
    }

    /**
     * Tracks the click with labels matching the type, opens the fast login screen for OneKeyLogin
     * or the fast bind screen for any other type, then closes the auth page; the dialog is hidden
     * even when the activity is gone.
     */
    private fun switchAliAuthButton(type: LoginType) {
        if (ActivityUtils.isAlive(this.getActivity())) {
            if (type === LoginType.OneKeyLogin) {
                trackHdEventButtonClick(R.string.login, R.string.module_name_login, R.string.other_login_way)
                GotoActivityUtil.gotoFastLoginActivity(this.getActivity(), type)
            } else {
                trackHdEventButtonClick(R.string.bind, R.string.module_name_login, R.string.register_other_way)
                GotoActivityUtil.gotoFastBindActivity(this.getActivity(), type)
            }
            finishLogin()
        } else {
            Logger.error(logTag, "onAliAuthClickSwitchBtn activity == null")
        }
        hideProgressDialog()
    }

    /**
     * Every path hides the dialog first. 600000 and 700000–700004 return without navigating. The
     * listed 6000xx group falls back silently for login, or with a no_access toast for bind. Any
     * other code shows a toast for both types, then falls back. Example: OneKeyLogin with 600004
     * closes the page and opens the fast login screen with no toast, while 600001, which is not
     * listed, first shows login_block_not_open_wifi.
     */
    private fun onAliAuthFail(type: LoginType, code: Int) {
        hideProgressDialog()
        Logger.info(logTag, "onAliAuthFail type:$type code:$code")
        when (code) {
            600000 -> {
                //成功 不处理
                return
            }
            700004,
            700003,
            700002,
            700001,
            700000 -> {
                return
            }
            600004, 600005,
            600007, 600008, 600009, 600010, 600011, 600012, 600013, 600014, 600015,
            600017, 600021,
            600023, 600024, 600025 -> {
                //一键登录不可用，跳转其他登录方式
                if (ActivityUtils.isAlive(this.getActivity())) {
                    // Here finishLogin runs before the next screen is started, which is the
                    // opposite order from switchAliAuthButton.
                    if (type === LoginType.OneKeyLogin) {
                        finishLogin()
                        GotoActivityUtil.gotoFastLoginActivity(this.getActivity(), type)
                    } else {
                        showToastResId(R.string.no_access_to_one_key_login)
                        finishLogin()
                        GotoActivityUtil.gotoFastBindActivity(this.getActivity(), type)
                    }
                } else {
                    Logger.error(logTag, "onAliAuthFail activity == null")
                }
                return
            }
            else -> if (ActivityUtils.isAlive(this.getActivity())) {
                if (type === LoginType.OneKeyLogin) {
                    showToastResId(R.string.login_block_not_open_wifi)
                    finishLogin()
                    GotoActivityUtil.gotoFastLoginActivity(this.getActivity(), type)
                } else {
                    showToastResId(R.string.no_access_to_one_key_login)
                    finishLogin()
                    GotoActivityUtil.gotoFastBindActivity(this.getActivity(), type)
                }
            } else {
                Logger.error(logTag, "onAliAuthFail activity == null")
            }
        }
    }

    /**
     * Any type other than OneKeyLogin is treated as a bind.
     */
    private fun onAliAuthSuccess(type: LoginType, ret: TokenRet) {
        Logger.info(logTag, "onAliAuthSuccess type:$type ret:$ret")
        if (type == LoginType.OneKeyLogin) {
            requestOneKeyLogin(ret)
        } else {
            requestOneKeyBind(ret)
        }
    }

    init {

        // QQ, WeChat, phone-number and back clicks are handled, and any other value is ignored;
        // the phone-number click uses the stored loginType rather than one carried by the event.
        this.oneKeyLoginDisposable = mOneKeyManager.oneKeyClickSubject.subscribe { type ->
            Logger.info(logTag, "mEnLoginClick " + type.name)
            if (type == EnAliAuthClick.QQ_BTN) {
                onQqLoginClick()
            } else if (EnAliAuthClick.WECHAT_BTN == type) {
                onWeChatLoginClick()
            } else if (EnAliAuthClick.PHONE_NUMBER_BTN == type) {
                switchAliAuthButton(loginType)
            } else if (EnAliAuthClick.BACK_BTN == type) {
                finishLogin()
            }
        }

        // Auth-page clicks only react to the phone-number and back buttons.
        this.bindDisposable = mOneKeyManager.authPageClickSubject.subscribe { type ->
            Logger.info(logTag, "mEnBindClick " + type.name)
            if (EnAliAuthClick.PHONE_NUMBER_BTN == type) {
                switchAliAuthButton(loginType)
            } else if (EnAliAuthClick.BACK_BTN == type) {
                finishLogin()
            }
        }

        // From this caller, 700001 switches to the other screen, 600000 counts as success, and
        // every other code goes to onAliAuthFail; on 600000 result.ret must be non-null, or the !!
        // throws.
        this.aliAuthDisposable = mOneKeyManager.authResultSubject.subscribe { result ->
            val code = result.code
            val type = result.type
            Logger.info(logTag, "mAliAuthResult  :" + type.name + " " + code)
            if (code == 700001) {
                switchAliAuthButton(type)
            } else if (code == 600000) {
                onAliAuthSuccess(type, result.ret!!)
            } else {
                onAliAuthFail(type, code)
            }
        }
        // A WeChat success shows one of two toasts depending on isVip, then runs onLoginSuccess. A
        // failure shows the error text, or login_fail when that text is empty, then publishes
        // FAIL; a stream error is handled the same way.
        this.weChatDisposable = weChatLoginModel.resultSubject.subscribe({ use ->
            if (use.success) {
                if (UserSession.getInstance().isVip) {
                    ToastManager.showTextResource(R.string.info_login_success)
                } else {
                    ToastManager.showTextResource(R.string.info_bind_success)
                }
                onLoginSuccess()
            } else {
                val errorText = use.error
                if (errorText.isEmpty()) {
                    showToastResId(R.string.login_fail)
                } else {
                    showToastMessage(errorText)
                }
                publishFailure()
            }
        }, { throwable ->
            showToastResId(R.string.login_fail)
            publishFailure()
        })

        // Only events with show false are acted on; the dialog is shown locally through
        // showProgressDialog instead.
        this.progressDisposable = mOneKeyManager.progressSubject.subscribe { progress ->
            if (!progress.show) {
                hideProgressDialog()
            }
        }
    }

    /**
     * Takes the message already resolved by requestOneKeyLogin's onError, so the toast text is not
     * blank there.
     */
    private fun onOneKeyLoginReqFail(error: String?) {
        hideProgressDialog()
        Logger.info(logTag, "onOneKeyLoginReqFail :")
        showToastMessage(error)
        publishFailure()
    }

    private fun publishFailure() {
        resultSubject.onNext(EnResultType.FAIL)
    }

    /**
     * Shared by the one-key, QQ and WeChat success paths. It refreshes app shortcuts and registers
     * LoginResultUseCase(true) in the registry before publishing SUCCESS, then closes the auth
     * page.
     */
    private fun onLoginSuccess() {
        AppShortcuts.refreshShortcuts(this.getActivity())
        transientDataProvider.registerUseCase(LoginResultUseCase(true))
        resultSubject.onNext(EnResultType.SUCCESS)
        finishLogin()
    }

    /**
     * Only asks the manager to clean up its auth page; the hosting activity itself stays open.
     */
    private fun finishLogin() {
        mOneKeyManager.cleanupAuthPage()
    }

    /**
     * The toast choice here mirrors the WeChat and QQ success handlers: info_login_success when
     * isVip, info_bind_success otherwise.
     */
    private fun onOneKeyLoginReqComplete() {
        hideProgressDialog()
        Logger.info(logTag, "onOneKeyLoginReqComplete :")
        if (UserSession.getInstance().isVip) {
            ToastManager.showTextResource(R.string.info_login_success)
        } else {
            ToastManager.showTextResource(R.string.info_bind_success)
        }
        onLoginSuccess()
    }

    /**
     * A null message becomes an empty string before it is shown.
     */
    private fun showToastMessage(error: String?) {
        this.getActivity().showToastText(error.orEmpty())
    }

    private fun showToastResId(errorResId: Int) {
        this.getActivity().showToastRes(errorResId)
    }

    /**
     * Binding needs the signed-in user's usertoken from UserSession together with the token from
     * the auth result; without userInfo, only a toast is shown and nothing is published on
     * bindResultSubject.
     */
    private fun requestOneKeyBind(ret: TokenRet) {
        val beans = UserSession.getInstance().userInfo
        if (beans != null) {
            oneKeyBindReq.bindAccelerate(beans.usertoken, ret.token).subscribe(object : Observer<DefaultResultBean> {
                override fun onNext(beans: DefaultResultBean) {
                    // Broadcasts a login-status refresh with this label once the bind response
                    // arrives, before the dialog is hidden and SUCCESS is published.
                    RefreshLoginBroadcaster.sendRefreshLoginStatus("一键绑定")
                    hideProgressDialog()
                    showToastResId(R.string.bind_success)
                    bindResultSubject.onNext(EnResultType.SUCCESS)
                    loginDisposable?.dispose()
                }

                override fun onComplete() {
                    Logger.info("requestOneKeyBind", " onComplete ")
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    // The error is wrapped in AppException to get the message shown to the user.
                    showToastMessage(AppException(e).message)
                    bindResultSubject.onNext(EnResultType.FAIL)
                    loginDisposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    loginDisposable = d
                    // The dialog is shown when the request is subscribed, before any response can
                    // arrive.
                    showProgressDialog(R.string.one_key_bind_login)
                }
            })
        } else {
            showToastResId(R.string.login_other_account_commit_error)
        }
    }

    /**
     * Sends only the auth token; the response body is not read, and success goes through
     * onOneKeyLoginReqComplete.
     */
    private fun requestOneKeyLogin(ret: TokenRet) {
        oneKeyLoginReq.loginAccelerate(ret.token).subscribe(object : Observer<LoginResultBean> {

            override fun onSubscribe(d: Disposable) {
                showProgressDialog(R.string.config_file)
            }

            override fun onNext(beans: LoginResultBean) {
                hideProgressDialog()
                onOneKeyLoginReqComplete()
            }

            override fun onError(error: Throwable) {
                hideProgressDialog()
                Logger.error(logTag, " onError $error")
                // A null or empty mapped message falls back to the login_fail string, so the
                // failure toast always has text.
                var appError = ExceptionMapper.toAppException(error).message
                if (TextUtils.isEmpty(appError)) {
                    appError = getActivity().getString(R.string.login_fail)
                }
                onOneKeyLoginReqFail(appError)
            }

            override fun onComplete() {
                Logger.info("requestOneKeyLogin", " onComplete ")
            }
        })
    }

    /**
     * Hides the progress bar and sets the message before showing, so the dialog shows text only;
     * all of it runs on the main thread.
     */
    private fun showProgressDialog(resId: Int) {
        Logger.info(logTag, "showProgressDialog")
        ThreadUtils.runOnMainThread {
            mProgressDialog.setProgressVisible(false)
            mProgressDialog.setContent(resId)
            DialogUtils.show(mProgressDialog)
        }
    }

    /**
     * Each OneKeyOperateUseCase from the registry is first tracked as a page view. It is then
     * dropped if the channel feature is disabled or the activity's short class name does not
     * contain destActivityName. For example, ".ui.LoginActivity" matches "LoginActivity". A
     * matching event starts auth.
     */
    fun subscribeOnActivityCreate() {
        Logger.info("LoginModel", "subscribeOnActivityCreate ")
        val oneKeyOperate = transientDataProvider.observeExisting(OneKeyOperateUseCase::class.java)
        val subscription = oneKeyOperate.subscribe({ okouc ->
            Logger.info("LoginModel", "一键操作 " + getActivity().componentName)
            trackEventView(this.getActivity(), "登录页", "", "")
            if (ChannelChecks.isFeatureDisabled()) return@subscribe
            val shortClassName = getActivity().getComponentName().getShortClassName()
            if (!shortClassName.contains(okouc.destActivityName)) return@subscribe
            Logger.info("LoginModel", "一键操作 " + getActivity().getComponentName().getShortClassName() + " 目标页面 " + okouc.destActivityName)
            // Both branches differ only in tracking labels and dialog text; loginType is stored
            // before postStartAuth, so later phone-number clicks use the same type.
            if (okouc.type == LoginType.OneKeyBind) {
                trackHdEventButtonClick(
                        R.string.bind,
                        R.string.module_name_login,
                        R.string.bind
                )
                showProgressDialog(
                        R.string.one_key_bind_login_loading
                )
                this@LoginModel.loginType = okouc.type
                mOneKeyManager.postStartAuth(getActivity(), okouc.type)
            } else {
                trackHdEventButtonClick(
                        R.string.login,
                        R.string.module_name_login,
                        R.string.login
                )
                showProgressDialog(
                        R.string.one_key_register_login_loading
                )
                this@LoginModel.loginType = okouc.type
                mOneKeyManager.postStartAuth(getActivity(), okouc.type)
            }
        }, { e ->
            Logger.info("LoginModel", "一键操作 error $e")
        })
        // Registered as a lifecycle subscription, so clearBaseLifecycleSubscriptions in release
        // disposes it.
        this.addLifecycleSubscription(subscription)
    }

    /**
     * Subjects do not replay, so callers must subscribe before a flow can finish or they miss the
     * result.
     */
    fun getBindResultSubject(): PublishSubject<EnResultType> {
        return bindResultSubject
    }

    fun getResultSubject(): PublishSubject<EnResultType> {
        return resultSubject
    }

    /**
     * Simply reports the manager's environment check; nothing here calls it before starting auth.
     */
    fun isOneKeyAvailable(): Boolean {
        return mOneKeyManager.isEnvAvailable()
    }

    /**
     * After this, the model no longer reacts to manager clicks, auth results, progress events or
     * WeChat results, and any active QQ result observer is disposed.
     */
    fun release() {
        hideProgressDialog()
        clearBaseLifecycleSubscriptions()
        weChatLoginModel.release()
        bindDisposable.dispose()
        oneKeyLoginDisposable.dispose()
        aliAuthDisposable.dispose()
        weChatDisposable.dispose()
        progressDisposable.dispose()
        qqLoginDisposable?.dispose()
    }

    /**
     * The host activity forwards its results here for qqLoginModel.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        qqLoginModel.onActivityResult(requestCode, resultCode, data)
    }

    //微信登录
    fun onWeChatLoginClick() {
        // The result arrives later through the weChatDisposable subscription set up in init, not
        // through this call.
        Logger.info(logTag, "onWeChatLoginBtn")
        if (ActivityUtils.isAlive(this.getActivity())) {
            weChatLoginModel.requestWeChatLogin()
        } else {
            Logger.info(logTag, "onWeChatLoginBtn activity == null")
            showToastResId(R.string.login_fail)
            publishFailure()
        }
    }

    //qq登录
    fun onQqLoginClick() {
        Logger.info(logTag, "onQQLoginBtn")
        // A dead activity shows login_fail and publishes FAIL without starting QQ login.
        if (ActivityUtils.isAlive(this.getActivity())) {
            // The one-key auth page is closed before the QQ flow starts.
            finishLogin()
            // The observer is attached before startLogin, so it is in place when the login begins.
            qqLoginModel.getResultSubject().subscribe(object : Observer<LoginModelResultUseCase> {

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    qqLoginDisposable?.dispose()
                    qqLoginDisposable = d
                    showProgressDialog(R.string.config_file)
                }

                override fun onNext(result: LoginModelResultUseCase) {
                    Logger.info(logTag, "qqLoginModel.getResult onNext")
                    hideProgressDialog()
                    // SUCCESS, CANCEL and FAIL are handled, and any other type only hides the
                    // dialog.
                    if (result.type === EnResultType.SUCCESS) {
                        if (UserSession.getInstance().isVip) {
                            ToastManager.showTextResource(R.string.info_login_success)
                        } else {
                            ToastManager.showTextResource(R.string.info_bind_success)
                        }
                        onLoginSuccess()
                    } else if (result.type === EnResultType.CANCEL) {
                        showToastResId(R.string.login_block_cancel_login)
                        publishFailure()
                    } else if (result.type === EnResultType.FAIL) {
                        // A FAIL result with an empty message on result.execption falls back to
                        // the generic login_fail toast.
                        val errorString = result.execption.message
                        if (TextUtils.isEmpty(errorString)) {
                            showToastResId(R.string.login_fail)
                        } else {
                            showToastMessage(errorString)
                        }
                        publishFailure()
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.info(logTag, "qqLoginModel.getResult onError")
                    hideProgressDialog()
                    showToastResId(R.string.login_fail)
                    publishFailure()
                }
            })
            // Starts the QQ login after the result observer above is attached.
            qqLoginModel.startLogin()
        } else {
            Logger.info(logTag, "onQQLoginBtn activity == null")
            showToastResId(R.string.login_fail)
            publishFailure()
        }
    }

}

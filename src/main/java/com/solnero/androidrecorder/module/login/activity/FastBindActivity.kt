/*
 * Drives a screen where a signed-in user binds a phone number to the account, in one of two modes
 * chosen by safeVerifyEnabled. In safe mode the user requests an SMS code through
 * SmsVerCodeSafeReq, then submits phone and password through SafeBindAccountRequest. In fallback
 * mode an image code is fetched and shown, and both the SMS request and the bind call
 * (BindAccountRequest) carry that code. The validation helpers copy the EditText contents into the
 * phone, code and password fields, which the request calls then read with !!, so a check must run
 * before each use. Repeated safe-mode failures, or a blocked error code, switch the screen to
 * fallback mode; success on either bind path broadcasts a login refresh and finishes.
 */
package com.solnero.androidrecorder.module.login.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.core.widget.PopupWindowCompat
import app.callavio.AnimUtils
import app.auth.LoginType
import app.broadcast.RefreshLoginBroadcaster
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnArgLoginType
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.sms.BindAccountRequest
import com.solnero.androidrecorder.network.request.login.sms.BindSmsVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.ImgVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.SafeBindAccountRequest
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq
import com.solnero.androidrecorder.view.dialog.PopupWindowHelper
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.config.ErrorCodeUtils
import app.core.UseCaseRegistry
import ui.countdown.LoginCountdown
import app.databinding.ActivityFastBindBinding
import app.util4.DialogUtils
import io.reactivex.disposables.Disposable
import app.error.ExceptionMapper
import app.image3.loadBase64Image
import javax.inject.Inject
import app.keyboard.SoftKeyboardUtil
import app.navigation.GotoActivityUtil
import app.prefs3.UserSession
import thread.ThreadUtils
import ui.toast.ToastManager
import app.util.ClickThrottle
import app.util.DensityUtil
import app.util.Logger
import app.validation.Validators

/**
 * Serves as the countdown's ResendChecker through canResend and as the BindSmsVerCodeReq callback,
 * so both helpers call back into this activity.
 */
class FastBindActivity : Hilt_FastBindActivity(), LoginCountdown.ResendChecker,
    BindSmsVerCodeReq.BindSmsCallback {
    private val tag = "FastBindActivity"

    /**
     * Decides whether the one-key option is shown, supplies the bind-result stream that can finish
     * the screen, and is released in onDestroy.
     */
    @Inject
    lateinit var mLoginModel: LoginModel
    /**
     * Started on every SMS request and stopped on back, on destroy and when safe verification is
     * blocked. While it runs, phone edits do not re-enable tvSendCode.
     */
    private val verifyHelper = LoginCountdown()
    private lateinit var mBinding: ActivityFastBindBinding

    /**
     * Created on first use; the disposable is kept so that a new image request cancels the
     * previous one.
     */
    private var imgCodeReq: ImgVerCodeReq? = null
    private var imgCodeDisposable: Disposable? = null

    /**
     * bindDisposable holds only the safe-mode SMS subscription; the fallback request reports
     * through the callback interface instead.
     */
    private var bindSmsReq: BindSmsVerCodeReq? = null
    private var bindDisposable: Disposable? = null

    /**
     * Shown under the agreement checkbox when the user submits without checking it, and dismissed
     * two seconds later.
     */
    private var tipWindow:PopupWindow? = null
    //当前安全验证失败次数
    private var failCount = 0
    //当前是否启用安全验证
    private var safeVerifyEnabled= true
    private var shakeAnimator: ObjectAnimator? = null
    /**
     * Created lazily and set back to null on dismiss, so the next show builds a new dialog.
     */
    private var progressDialog4: ProgressDialogB? = null

    /**
     * Used only in fallback mode, with the image code included in the bind call.
     */
    @Inject
    lateinit var bindAccountReq: BindAccountRequest
    /**
     * Used only in safe mode, which binds with phone and password alone.
     */
    @Inject
    lateinit var bindAccountSafeReq: SafeBindAccountRequest
    /**
     * Created on the first safe-mode send and reused after that.
     */
    private var safeCheckReq: SmsVerCodeSafeReq? = null

    /**
     * These hold the last value read by canResend, isCodeValid and isPasswordValid. Each is set
     * even when the check fails, so they are non-null after their validator has run once.
     */
    private var code: String? = null
    private var phone: String? = null
    private var password: String? = null

    /**
     * 初始化数据
     */
    override fun initData() {
        // INVISIBLE, unlike GONE, keeps the option's layout space when one-key binding is
        // unavailable.
        if (mLoginModel.isOneKeyAvailable()) {
            mBinding.tvOneKeyBind.visibility = View.VISIBLE
        } else {
            mBinding.tvOneKeyBind.visibility = View.INVISIBLE
        }
        // Only a SUCCESS result closes the screen; any other result type is just logged.
        addDisposable(mLoginModel.getBindResultSubject().subscribe { type ->
            Logger.info(tag, "onLoginModelSuccess finish")
            if (type == EnResultType.SUCCESS) {
                finish()
            }
        })

    }

    /**
     * 初始化监听
     */
    override fun onInitListener() {
        // Order matters: the animator and popup must exist before any submit. With the initial
        // true value, updateVerifyUi only hides the image-code rows and makes no image request.
        initAnimation()
        updateVerifyUi(safeVerifyEnabled)
        initInputListeners()

    }

    private fun initInputListeners() {
        // 输入手机号时, 根据焦点与手机号输入情况, 显示清除按钮
        mBinding.editPhoneNum.setOnFocusChangeListener { view, hasFocus ->
            onPhoneFocusChanged(view, hasFocus)
        }
        mBinding.editPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // canResend also stores the phone text. An invalid number disables the send button
            // even while the countdown runs, but a valid one re-enables it only when the countdown
            // is idle.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) { // 没输入手机号
                    mBinding.ivClearPhone.visibility = View.GONE
                } else {
                    mBinding.ivClearPhone.visibility = View.VISIBLE
                }
                if (canResend()) { // 输入了正确的手机号, 可以发送验证码
                    // While the countdown runs, the button state is left to the countdown.
                    if (verifyHelper.isRunning) {
                        Logger.e(tag, "mBinding.editPhoneNum onTextChanged do nothing ")
                    } else {
                        mBinding.tvSendCode.isEnabled = true
                    }
                } else {
                    mBinding.tvSendCode.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // 输入验证码时, 根据焦点与验证码输入情况, 显示清除按钮
        mBinding.editCode.setOnFocusChangeListener { view, hasFocus ->
            onCodeFocusChanged(view, hasFocus)
        }
        mBinding.editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) { // 没输入验证码
                    mBinding.ivClearCode.visibility = View.GONE
                } else {
                    mBinding.ivClearCode.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        //密码输入框
        mBinding.editPassword.setOnFocusChangeListener { view, hasFocus ->
            onPasswordFocusChanged(view, hasFocus)
        }
        mBinding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // A valid password is enough to enable bind in safe mode; in fallback mode the image
            // code must also pass its check. Edits to the code field do not update the button.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(text)) { // 没输入密码
                    mBinding.ivClearPassword.visibility = View.GONE
                } else {
                    mBinding.ivClearPassword.visibility = View.VISIBLE
                }
                if(isPasswordValid()){
                    if (safeVerifyEnabled) {
                        mBinding.btnBind.isEnabled = true
                    } else {
                        mBinding.btnBind.isEnabled = isCodeValid()
                    }
                }else{
                    mBinding.btnBind.isEnabled = false
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // 清空所有输入框
        mBinding.editPhoneNum.setText("")
        mBinding.editCode.setText("")
        mBinding.editPassword.setText("")
    }

    /**
     * 处理phone焦点事件
     */
    private fun onPhoneFocusChanged(view: View?, hasFocus: Boolean) {
        // The clear icon appears on focus only if there is text; an empty focused field leaves it
        // as it was, and losing focus always hides it. The other two focus handlers follow the
        // same rule.
        if (hasFocus) {
            if (mBinding.editPhoneNum.length() > 0) {
                mBinding.ivClearPhone.visibility = View.VISIBLE
            }
        } else {
            mBinding.ivClearPhone.visibility = View.GONE
        }
    }

    /**
     * 处理code焦点事件
     */
    private fun onCodeFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (mBinding.editCode.length() > 0) {
                mBinding.ivClearCode.visibility = View.VISIBLE
            }
        } else {
            mBinding.ivClearCode.visibility = View.GONE
        }
    }

    /**
     * 处理密码框焦点事件
     */
    private fun onPasswordFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (mBinding.editPassword.length() > 0) {
                mBinding.ivClearPassword.visibility = View.VISIBLE
            }
        } else {
            mBinding.ivClearPassword.visibility = View.GONE
        }
    }

    /**
     * 初始化动画和PopupWindow
     */
    private fun initAnimation(){
        // Shaken to draw attention to the agreement when the user submits without accepting it.
        shakeAnimator = AnimUtils.createWobbleAnimator(mBinding.layoutAgreement, 1f, 1f, 2f, 800L)
        tipWindow = PopupWindowHelper.createBindPopup(this)
    }

    //检查手机号是否匹配
    override fun canResend(): Boolean {
        // Called by the countdown as well as by the watcher and click handlers; each call
        // refreshes the stored phone.
        phone = mBinding.editPhoneNum.text.toString()
        return  Validators.isPhoneNumber(phone!!)
    }

    //检查图形验证码是否正确
    private fun isCodeValid(): Boolean {
        // The image code goes into the code field, which the fallback SMS and bind requests read.
        code = mBinding.editCode.text.toString()
        return Validators.isFourCharCode(code!!)
    }

    //检查密码是否正确
    private fun isPasswordValid(): Boolean {
        // The stored password is what both bind requests send.
        password = mBinding.editPassword.text.toString()
        return Validators.isFourCharValue(password!!)
    }

    /**
     * 显示绑定失败提示
     */
    private fun showError(msg: String?) {
        // Hides any progress dialog first. A null or empty message falls back to the generic
        // bind-failure text.
        hideProgress()
        if (TextUtils.isEmpty(msg)) {
            ToastManager.showTextResource(R.string.tip_bind_failed)
        } else {
            ToastManager.showNonEmptyMessage(msg)
        }
    }

    /**
     * 清空图形验证码
     */
    private fun clearCode() {
        mBinding.editCode.setText("")
    }

    /**
     * 清空手机号码
     */
    private fun clearPhone() {
        mBinding.editPhoneNum.setText("")
    }

    /**
     * 清空密码
     */
    private fun clearPassword() {
        mBinding.editPassword.setText("")
    }

    /**
     * 刷新图形验证码
     */
    private fun refreshImgCode() {
        // The image and the retry text both route here, so they share one one-second ClickThrottle
        // check.
        if (ClickThrottle.isAllowedFor(1000)) {
            return
        }
        requestImgCode()
    }

    /**
     * 发送验证码
     */
    private fun onBindTap() {
        // The analytics event is recorded before the throttle and validation checks, so every tap
        // is counted.
        trackHdEventButtonClick(
            this,
            R.string.event_button_login,
            R.string.event_label_login_sms,
            R.string.event_name_register_send_vercode
        )
        if (ClickThrottle.isAllowedFor(1000)) {
            return
        }

        // Besides validating, this sets phone, which the requests below read with !!.
        if (!canResend()) {
            ToastManager.showTextResource(R.string.tip_phone_invalid)
            return
        }
        // The countdown starts before the request, so the send button stays locked even if the
        // request fails. Success only shows a toast; errors go to onSmsSafeFail.
        if (safeVerifyEnabled) {
            if (safeCheckReq == null) {
                safeCheckReq = SmsVerCodeSafeReq()
            }
            startVerify()
            // Each send replaces bindDisposable, so onDestroy disposes only the latest
            // subscription.
            bindDisposable = safeCheckReq!!.requestSafeSmsCode(phone!!)
                .subscribe({onSmsSafeOk()}, {e ->onSmsSafeError(e)})
        } else {
            // Fallback mode needs a valid image code, which also sets code. BindSmsVerCodeReq then
            // reports through onBindSuccess or onBindFail on this activity.
            if (!isCodeValid()) {
                ToastManager.showTextResource(R.string.tip_password_invalid)
                return
            }

            if (bindSmsReq == null) {
                bindSmsReq = BindSmsVerCodeReq()
            }
            startVerify()
            bindSmsReq?.sendBindSmsVerCode(
                EnArgLoginType.bindaccount,
                UserSession.getInstance().userInfo,
                phone!!,
                code!!,
                this
            )
        }
    }
    private fun onSmsSafeOk(){
        ToastManager.showTextResource(R.string.tip_sms_sent)
    }
    private fun onSmsSafeError(e: Throwable){
        // Mapping the throwable yields the numeric code that onSmsSafeFail checks for the blocked
        // state.
        val appEx = ExceptionMapper.toAppException(e)
        onSmsSafeFail(appEx.getCode(), appEx.message)
    }

    /**
     * 点击发送验证码
     */
    private fun onSendCodeClick(view: View) {
        onBindTap()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * 一键绑定登录
     */
    private fun skipToMain() {
        // Registers a one-key bind use case tagged with MainActivity's simple name and closes the
        // screen; this activity does nothing further with it.
        UseCaseRegistry.getInstance().registerUseCase(
            OneKeyOperateUseCase(
                LoginType.OneKeyBind,
                MainActivity::class.java.simpleName
            )
        )
        finish()
    }

    /**
     * 跳转用户协议
     */
    private fun openAgreement() {
        GotoActivityUtil.gotoWebPageDefault(this)
    }

    private fun goBack() {
        // Goes through the overridden onBackPressed, which also stops the countdown.
        onBackPressed()
    }

    /**
     * 绑定账号
     */
    private fun onSubmitClick() {

        // As with sending, the event is recorded before the throttle.
        trackHdEventButtonClick(
            this,
            R.string.event_button_login,
            R.string.event_label_login_sms,
            R.string.event_name_receive_vercode
        )
        if (ClickThrottle.isAllowedFor(1000)) {
            return
        }
        //勾选
        if (!mBinding.cbAgreement.isChecked) {
            // The keyboard is hidden so the tip popup is not covered; the tip is dismissed after
            // 2000 ms.
            SoftKeyboardUtil.hideSoftKeyboard(this)
            shakeAnimator?.start()
            showTip()
            ThreadUtils.postDelayed({ dismissTip() }, 2000L)
            return
        }
        // Sets phone for the bind calls below.
        if (!canResend()) {
            ToastManager.showTextResource(R.string.tip_phone_invalid)
            return
        }
        // Safe mode needs no image code. A user session is required, and the progress dialog is
        // shown before the request; success goes to finishAccountBind and failure to
        // onSafeBindFail.
        if (safeVerifyEnabled) {
            if (!isPasswordValid()) {
                ToastManager.showTextResource(R.string.tip_password_invalid4)
                return
            }

            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null) {
                showProgress(this, R.string.progress_verify)

                addDisposable(bindAccountSafeReq
                    .safeBindAccount(userInfo.username, userInfo.usertoken, phone!!, password!!)
                    .subscribe({finishAccountBind()},
                        {e -> onSafeBindFail(ExceptionMapper.toAppException(e).message)}))

            } else {
                ToastManager.showTextResource(R.string.tip_invalid_userinfo)
            }


        } else {

            // Fallback checks the image code and then the password, filling both fields. A failure
            // here goes to showError and does not change failCount.
            if (!isCodeValid()) {
                ToastManager.showTextResource(R.string.tip_password_invalid)
                return
            }

            if (!isPasswordValid()) {
                ToastManager.showTextResource(R.string.tip_password_invalid4)
                return
            }

            val userInfo = UserSession.getInstance().userInfo
            if (userInfo != null) {
                showProgress(this, R.string.progress_verify)

                addDisposable(bindAccountReq
                    .bindAccount(
                        userInfo.username,
                        userInfo.usertoken,
                        phone!!,
                        code!!,
                        password!!)
                    .subscribe({onBindSmsSuccess()},
                        {e ->showError(ExceptionMapper.toAppException(e).message)}))

            } else {
                ToastManager.showTextResource(R.string.tip_invalid_userinfo)
            }


        }
    }

    /**
     * Tapping an input field only records analytics; focus and typing are unaffected.
     */
    private fun onPhoneHintClick(view: View) {
        trackHdEventButtonClick(
            this,
            R.string.event_button_input,
            R.string.event_label_login_sms,
            R.string.event_name_subscribe
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPasswordHintClick(view: View) {
        trackCodeClear()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun dismissTip() {
        tipWindow?.dismiss()
    }

    private fun trackPhoneClear() {
        trackHdEventButtonClick(
            this,
            R.string.event_button_input,
            R.string.event_label_login_sms,
            R.string.event_name_clear_phone
        )
    }

    private fun trackCodeClear() {
        trackHdEventButtonClick(
            this,
            R.string.event_button_input,
            R.string.event_label_login_sms,
            R.string.event_name_clear_code
        )
    }

    /**
     * The response message carries a Base64 image. Both controls are re-enabled, the image is
     * shown and the retry text hidden.
     */
    private fun onImgCodeSuccess(rsp: DefaultResultBean) {
        Logger.e(tag,"onImgVerCodeReqComplete "+rsp.message)
        mBinding.ivImgVerCode.setEnabled(true)
        mBinding.tvImgCodeRetry.setEnabled(true)
        mBinding.tvImgCodeRetry.setVisibility(View.GONE)
        mBinding.ivImgVerCode.setVisibility(View.VISIBLE)
        mBinding.ivImgVerCode.loadBase64Image(rsp.message)
    }

    /**
     * On a failed fetch the retry text replaces the image, and both are re-enabled so the user can
     * ask again.
     */
    private fun onImgCodeReset(){
        mBinding.ivImgVerCode.setEnabled(true)
        mBinding.tvImgCodeRetry.setEnabled(true)
        mBinding.tvImgCodeRetry.setVisibility(View.VISIBLE)
        mBinding.ivImgVerCode.setVisibility(View.GONE)
    }

    /**
     * A blocked code switches to fallback and stops the countdown whatever the count. Otherwise
     * the switch happens only once the shared count exceeds 3: a count of 3 becomes 4 here and
     * triggers it, and the countdown keeps running.
     */
    private fun onSmsSafeFail(code:Int,
                              errorMsg: String?){
        Logger.e(tag,"onSmsVerCodeSafeReqFail "+errorMsg)
        failCount++

        when{
            ErrorCodeUtils.isSafeVerifyBlocked(code)->{
                safeVerifyEnabled = false
                verifyHelper.stop()
            }

            failCount> 3->{
                safeVerifyEnabled = false
            }

            else->{}
        }
        // Always called. While safe mode is still on it only re-hides the image rows; once it is
        // off it fetches an image code and shows the rows.
        updateVerifyUi(safeVerifyEnabled)
        ToastManager.showNonEmptyMessage(errorMsg)
    }

    private fun hideProgress(){
        // runOnUiThread runs at once on the main thread and posts otherwise, so any subscriber can
        // call this.
        runOnUiThread {
            dismissProgressDialog()
        }
    }

    private fun startVerify() {
        // The activity itself is passed as the ResendChecker, so the countdown consults canResend.
        verifyHelper.start(this, mBinding.tvSendCode, this)
    }

    private fun dismissProgressDialog() {
        // Nulling the field forces showProgressDialog to build a new dialog next time.
        DialogUtils.dismissSafely(progressDialog4)
        progressDialog4 = null
    }

    /**
     * Each call with false requests a new image code.
     */
    private fun updateVerifyUi(safeModel:Boolean) {
        if (safeModel) {
            mBinding.lineImgCode.visibility = View.GONE
            mBinding.layoutImgCode.visibility = View.GONE
        } else {
            requestImgCode()
            mBinding.lineImgCode.visibility = View.VISIBLE
            mBinding.layoutImgCode.visibility = View.VISIBLE
        }
    }

    /**
     * Runs last in onCreate. Taps on the edit fields are wired to analytics-only handlers.
     */
    private fun bindClicks(){
        mBinding.ivBack.setOnClickListener { view ->onBackClick(view) }
        mBinding.editPhoneNum.setOnClickListener { view ->onSellingPointClick(view) }
        mBinding.editCode.setOnClickListener { view ->onPhoneHintClick(view) }
        mBinding.editPassword.setOnClickListener { view ->onPasswordHintClick(view) }
        mBinding.ivClearPhone.setOnClickListener { view ->onClearPhoneClick(view) }
        mBinding.ivClearCode.setOnClickListener { view ->onClearCodeClick(view) }
        mBinding.ivClearPassword.setOnClickListener { view -> onClearPasswordClick(view)}
        mBinding.tvOneKeyBind.setOnClickListener { view ->onOneKeyClick(view) }
        mBinding.btnBind.setOnClickListener { view ->onSubmitTap(view) }
        mBinding.ivImgVerCode.setOnClickListener { view ->onImgCodeClick(view) }
        mBinding.tvImgCodeRetry.setOnClickListener { view ->onImgCodeRetryClick(view) }
        mBinding.tvSendCode.setOnClickListener { view ->onSendCodeClick(view) }
        mBinding.tvHelp.setOnClickListener { view ->onHelpClick(view) }
        mBinding.tvAgreement.setOnClickListener { view ->onAgreementClick(view) }
    }
    /**
     * Both controls are disabled until a response arrives. Disposing the previous subscription
     * means only the latest response updates the view.
     */
    private fun requestImgCode(){
        mBinding.ivImgVerCode.setEnabled(false)
        mBinding.tvImgCodeRetry.setEnabled(false)
        if (imgCodeReq == null) {
            imgCodeReq = ImgVerCodeReq()
        }

        imgCodeDisposable?.dispose()
        imgCodeDisposable = imgCodeReq!!.fetchImgCode()
            .subscribe({ rsp-> onImgCodeSuccess(rsp) },
                { onImgCodeReset() })
    }

    //关闭页面
    private fun onBackClick(view: View) {
        goBack()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //刷新图片验证码
    private fun onImgCodeClick(view: View) {
        refreshImgCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //重试获取图片验证码
    private fun onImgCodeRetryClick(view: View) {
        refreshImgCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //显示加载框
    private fun showProgress(context: Context, @StringRes resId: Int) {
        this.runOnUiThread {
            showProgressDialog(context, resId)
        }
    }

    private fun showProgressDialog(context: Context, @StringRes resId: Int) {
        // The dialog is reused if present; its progress bar is hidden, so only the text shows.
        if (progressDialog4 == null) {
            progressDialog4 = ProgressDialogB(context)
        }
        progressDialog4?.setProgressVisible(false)
        progressDialog4?.setContent(resId)
        progressDialog4?.let { DialogUtils.showSafely(it) }
    }

    //点击帮助
    private fun onHelpClick(view: View) {
        GotoActivityUtil.gotoHelpWebPage(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //显示tips
    private fun showTip(){
        // The negative offsets move the popup 2 dp left and 70 dp up from its drop-down position
        // under the checkbox.
        tipWindow?.let {
            PopupWindowCompat.showAsDropDown(
                it,
                mBinding.cbAgreement,
                -DensityUtil.dp2px(2f.toFloat()),
                -DensityUtil.dp2px(70f.toFloat()),
                Gravity.START
            )
        }
    }

    private fun onAgreementClick(view: View) {
        openAgreement()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSellingPointClick(view:View){
        trackPhoneClear()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onClearPhoneClick(view: View) {
        clearPhone()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onClearCodeClick(view: View) {
        clearCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onClearPasswordClick(view: View) {
        clearPassword()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onOneKeyClick(view:View){
        skipToMain()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSubmitTap(view: View){
        onSubmitClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBindFail(loginType: EnArgLoginType, errorCode: Int, errorMsg: String) {
        // Maps specific error codes to fixed messages and ignores errorMsg; any unlisted code
        // shows tip_code_invalid. The countdown keeps running after a failure.
        when (errorCode) {
            10061 -> ToastManager.showTextResource(R.string.tip_need_certification)
            19001 -> ToastManager.showTextResource(R.string.tip_locked)
            18005, 18008 -> ToastManager.showTextResource(R.string.tip_expired)
            18006, 18007, 18009 -> ToastManager.showTextResource(R.string.tip_permission_reject)
            else -> ToastManager.showTextResource(R.string.tip_code_invalid)
        }
    }

    override fun onBindSuccess(loginType: EnArgLoginType, response: DefaultResultBean) {
        // This only confirms that the fallback SMS was sent; the binding happens on submit.
        ToastManager.showTextResource(R.string.tip_sms_sent)
    }

    fun onBindSmsSuccess(){
        // Broadcasts a login refresh labelled with the fallback path's source string, then hides
        // progress and finishes.
        RefreshLoginBroadcaster.sendRefreshLoginStatus("手机号绑定")
        hideProgress()
        ToastManager.showTextResource(R.string.tip_bind_success)
        finish()
    }
    fun finishAccountBind(){
        // Same as onBindSmsSuccess, with the safe path's source label.
        RefreshLoginBroadcaster.sendRefreshLoginStatus("风控绑定手机号")
        hideProgress()
        ToastManager.showTextResource(R.string.tip_bind_success)
        finish()
    }
    fun onSafeBindFail(error:String) {
        hideProgress()
        // The threshold here is 3 or more, whereas the SMS path needs more than 3. For example,
        // two SMS failures (count 2) followed by one bind failure (count 3) switch to fallback.
        failCount += 1
        //失败次数达到3次后关闭安全验证
        if(failCount>=3){
            safeVerifyEnabled = false
            updateVerifyUi(safeVerifyEnabled)
        }
        if (TextUtils.isEmpty(error)) {
            ToastManager.showTextResource(R.string.tip_bind_failed)
        } else {
            ToastManager.showNonEmptyMessage(error)
        }
    }

    override fun onBackPressed() {
        // The countdown is stopped even though the activity is already finishing, so it does not
        // keep updating the button.
        super.onBackPressed()
        verifyHelper.stop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initData and the listeners touch mBinding.
        mBinding = ActivityFastBindBinding.inflate(layoutInflater)
        val view = mBinding.root
        setContentView(view)
        initData()
        onInitListener()
        bindClicks()
    }

    override fun onDestroy() {
        // Stops the countdown, disposes the image and safe-SMS subscriptions and releases the
        // login model before the base teardown.
        verifyHelper.stop()
        if (imgCodeDisposable != null) {
            imgCodeDisposable!!.dispose()
        }
        if (bindDisposable != null) {
            bindDisposable!!.dispose()
        }
        mLoginModel.release()
        super.onDestroy()
    }

}

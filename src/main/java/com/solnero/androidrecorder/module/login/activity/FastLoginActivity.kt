/*
 * Runs a phone-number login screen that can also start QQ, WeChat and one-key login. SMS login has
 * two modes. In safe mode only the phone number and the SMS code are needed. In the other mode an
 * image captcha is shown and is sent with both the code request and the login request. Validation
 * helpers copy the field text into phoneNum, imgCode and smsCode, so they must run before any
 * request that reads those fields. A successful SMS login writes UserSession and LoginTypeStore,
 * broadcasts the new state and finishes the activity.
 */
package com.solnero.androidrecorder.module.login.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.LoginType as AuthLoginType
import app.broadcast.RefreshLoginBroadcaster
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnArgLoginType
import com.solnero.androidrecorder.data.enums.EnResultType
import com.solnero.androidrecorder.data.usecase.UserInfoBeanUseCase
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.login.dialog.LoginNotAgreeDialog
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.network.beans.DefaultResultBean
import com.solnero.androidrecorder.network.beans.login.LoginResultBean
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.login.sms.ImgVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginRequest
import com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeRequest
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeReq
import com.solnero.androidrecorder.network.request.login.sms.SmsVerCodeSafeReq
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.sensors.bean.HdLoginResult
import com.solnero.sensors.bean.HdLoginType
import ui.countdown.LoginCountdown
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FormLayoutBinding
import dialog.dismissSafely
import dialog.showSafely
import app.config.ErrorCodeUtils
import app.error.ExceptionMapper
import app.error.toAppException
import app.ui.text.isMasked
import app.ui.text.requestFocusAndClick
import app.ui.text.setPhoneMask
import app.image3.loadBase64Image
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.keyboard.SoftKeyboardUtil
import kotlinx.coroutines.launch
import app.account.LoginType
import app.navigation.GotoActivityUtil
import app.prefs.LoginTypeStore
import app.prefs3.UserSession
import ui.toast.ToastManager
import app.util.ClickThrottle
import app.util.Logger
import app.validation.Validators

/**
 * Acts as the countdown's ResendChecker through canResend, and as the agreement dialog's listener
 * through the on*Click callbacks, so the dialog can send the user's choice back here.
 */
@AndroidEntryPoint
class FastLoginActivity : Hilt_FastLoginActivity(), LoginCountdown.ResendChecker, LoginNotAgreeDialog.LoginNotAgreeListener {

  /**
   * Carries the QQ and WeChat flows: the result subject that can finish this screen, the forwarded
   * activity results, and the release call in onDestroy.
   */
  @Inject
  lateinit var mLoginModel: LoginModel

  @Inject
  lateinit var smsLoginReq: SmsLoginRequest

  @Inject
  lateinit var loginPrefs: LoginTypeStore

  @Inject
  lateinit var smsLoginSafeReq: SmsLoginSafeRequest

  /**
   * Created once in initData and shown by the login entry points when the agreement checkbox is
   * unticked.
   */
  private var notAgreeDialog: LoginNotAgreeDialog? = null

  /**
   * Created lazily by showLoadingDialog and set back to null by hideProgress, so each loading
   * phase gets a fresh dialog.
   */
  private var progressDialog: ProgressDialogB? = null

  private val TAG = "FastLoginActivity"
  private lateinit var mBinding: FormLayoutBinding
  private var smsLoginSubscription: Disposable? = null
  private var smsSafeLoginSubscription: Disposable? = null
  private var smsCodeSubscription: Disposable? = null
  private var imageCaptchaRequest: ImgVerCodeReq? = null
  private var quickLoginSmsRequest: SmsVerCodeReq? = null
  private var smsCodeRequest: SmsVerCodeSafeReq? = null

  /**
   * 手机号
   */
  private var phoneNum: String = ""

  /**
   * 验证码
   */
  private var imgCode: String = ""

  /**
   * 短信验证码
   */
  private var smsCode: String = ""
  /**
   * Starts true (SMS code only). onSmsCodeSafeFail and onSmsLoginSafeFail can set it to false, and
   * nothing in this class sets it back to true, so the captcha mode lasts for the rest of this
   * activity.
   */
  private var isSafeMode: Boolean = true
  /**
   * Shared by failed safe code requests and failed safe logins. Each of them increments it once,
   * and each checks it against its own threshold.
   */
  private var smsVerifyFailCount = 0
  /**
   * Runs on the send-code button (labelA) after a code request. PhoneTextWatcher leaves the button
   * alone while isRunning is true.
   */
  private val countdown = LoginCountdown()
  private var activityRef = WeakReference<Activity>(null)
  /**
   * Records which login the user last tapped, so onAgreeClick can resume that same action after
   * the agreement dialog.
   */
  private var loginType: LoginType = LoginType.SMS
  /**
   * Holds the prefilled account number, so PhoneTextWatcher can tell the prefill apart from a user
   * edit.
   */
  private var lastPhoneNum: String = ""

  /**
   * Also refreshes phoneNum from the field as a side effect. Every later request reads phoneNum,
   * so this check must run first.
   */
  override fun canResend(): Boolean {
    phoneNum = mBinding.editPhoneNum.text.toString()
    return Validators.isPhoneNumber(phoneNum)
  }

  override fun onPrivacyRulesClick() {
    GotoActivityUtil.gotoHelpWebPage(this)
  }

  override fun onUseRulesClick() {
    GotoActivityUtil.gotoUserCenterWebPage(this)
  }

  /**
   * Declining does nothing here. The checkbox stays unticked, so the next login tap shows the
   * dialog again.
   */
  override fun onDisagreeClick() {

  }

  /**
   * Ticks the checkbox and then repeats the action that loginType remembered. Unlike the do* entry
   * points, this path does not go through ClickThrottle.
   */
  override fun onAgreeClick() {
    when (loginType) {
      LoginType.QQ -> {
        mBinding.checkBoxA.isChecked = true
        trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_qq)
        mLoginModel.onQqLoginClick()
      }

      LoginType.WECHAT -> {
        mBinding.checkBoxA.isChecked = true
        trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_wechat)
        mLoginModel.onWeChatLoginClick()
      }

      LoginType.SMS -> {
        mBinding.checkBoxA.isChecked = true
        // Runs the same checks and the same mode split as doSmsLogin, because the dialog can
        // interrupt an SMS login that has not yet been validated.
        if (!canResend()) {
          ToastManager.showTextResource(R.string.label_email_login_input_phone)
          return
        }
        if (isSafeMode) {
          if (!isSmsCodeValid()) {
            ToastManager.showTextResource(R.string.label_email_login_input_sms_verify_code)
            return
          }
          showLoadingDialog(this, R.string.label_sms_auth_loading)
          smsSafeLogin()
        } else {
          if (!isImgCodeValid()) {
            ToastManager.showTextResource(R.string.label_email_login_input_img_verify_code)
            return
          }
          if (!isSmsCodeValid()) {
            ToastManager.showTextResource(R.string.label_email_login_input_sms_verify_code)
            return
          }
          showLoadingDialog(this, R.string.label_sms_auth_loading)
          smsLogin()
        }
      }

      else -> {}
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The binding must exist before initData and initView, because both read its views.
    mBinding = FormLayoutBinding.inflate(layoutInflater)
    setContentView(mBinding.root)
    initData()
    initView()
    mLoginModel.subscribeOnActivityCreate()
  }

  override fun initData() {
    activityRef = WeakReference(this)
    initNotAgreeDialog()
    // Finishes the activity only when the model reports EnResultType.SUCCESS. Any other result
    // leaves the screen open.
    val b=mLoginModel.getResultSubject().subscribe { type ->
      Logger.l(TAG, "onLoginModelSuccess finish")
      if (type == EnResultType.SUCCESS) {
        finish()
      }
    }
    // The subscription is handed to the base class through addDisposable.
    addDisposable(b)
    val z=mLoginModel.isOneKeyAvailable()
    // INVISIBLE rather than GONE keeps labelC's space in the layout when one-key login is
    // unavailable.
    if (z){
      mBinding.labelC.visibility=View.VISIBLE
    }else{
      mBinding.labelC.visibility=View.INVISIBLE
    }
  }

  override fun initView() {
    // Hides or loads the captcha panel for the starting mode before the field listeners are
    // attached.
    updateCaptchaVisibility(isSafeMode)
    resetViews()
    initClickListeners()
    updateLastLoginIcons()
    // Runs dismissProgress in a coroutine on lifecycleScope. That method only calls
    // ToastManager.cancel.
    lifecycleScope.launch {
      dismissProgress()
    }
  }

  /**
   * The listeners are attached first, so the setText calls below run through the watchers and
   * bring the clear buttons and enabled states in line with the new text.
   */
  private fun resetViews(){
    initPhoneField()
    initPhoneWatchers()
    initSmsCodeField()
    mBinding.editPhoneNum.setText("")
    lastPhoneNum = ""
    mBinding.editImgVerCode.setText("")
    mBinding.editSmsVerCode.setText("")
    //预填充账户  设置
    val preLoginPhoneNum=UserSession.getInstance().preLoginAccount
    if (!TextUtils.isEmpty(preLoginPhoneNum)){
      lastPhoneNum=preLoginPhoneNum
      mBinding.editPhoneNum.setText(preLoginPhoneNum)
    }
  }

  private fun initClickListeners() {
    //回退
    mBinding.iconA.setOnClickListener {
      onBackPressed()
    }
    //手机号
    mBinding.editPhoneNum.setOnClickListener {
      trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_phone_num)
    }
    //验证码
    mBinding.editImgVerCode.setOnClickListener {
      trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_verify_code)
    }
    //短信验证码
    mBinding.editSmsVerCode.setOnClickListener {
      trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_sms_verify_code)
    }
    //短信登录  清除手机号
    mBinding.layoutRowB.setOnClickListener {
      clearPhone()
    }
    //清除 验证码
    mBinding.layoutRowA.setOnClickListener {
      clearImgCode()
    }
    //清除短信验证码
    mBinding.layoutRowC.setOnClickListener {
      clearSmsCode()
    }
    //微信登录
    mBinding.layoutRowE.setOnClickListener {
      doWechatLogin()
    }
    mBinding.layoutRowD.setOnClickListener {
      doQqLogin()
    }
   //一键登录
    mBinding.labelC.setOnClickListener {
      doOneKeyLogin()
    }
    mBinding.labelB.setOnClickListener {
      doSmsLogin()
    }
    //图形验证码
    mBinding.ivImgVerCode.setOnClickListener {
      refreshImgVerCode()
    }
    //图形验证码
    mBinding.layoutRowF.setOnClickListener {
      refreshImgVerCode()
    }
    //发送验证码
    mBinding.labelA.setOnClickListener {
      requestSmsCode()
    }
    mBinding.labelJ.setOnClickListener {
      GotoActivityUtil.gotoUserCenterWebPage(this)
    }
    mBinding.labelF.setOnClickListener {
      GotoActivityUtil.gotoHelpWebPage(this)
    }

  }

  /**
   * 短信登录
   */
  private fun doSmsLogin() {
    // When ClickThrottle.isAllowedFor(1000) returns true, the click is dropped. The same guard
    // appears on the other tap handlers.
    if (ClickThrottle.isAllowedFor(1000)) {
      return
    }
    loginType = LoginType.SMS
    // Without agreement the keyboard is hidden and the dialog is shown instead. loginType has
    // already been set, so onAgreeClick can resume this flow.
    if (!mBinding.checkBoxA.isChecked) {
      SoftKeyboardUtil.hideSoftKeyboard(this)
      notAgreeDialog?.showSafely()
      return
    }
    if (!canResend()) {
      ToastManager.showTextResource(R.string.label_email_login_input_phone)
      return
    }
    // In safe mode the image code is never checked. In the other mode the image code is checked
    // before the SMS code.
    if (isSafeMode) {
      if (!isSmsCodeValid()) {
        ToastManager.showTextResource(R.string.label_email_login_input_sms_verify_code)
        return
      }
      showLoadingDialog(this, R.string.label_sms_auth_loading)
      smsSafeLogin()
    } else {
      if (!isImgCodeValid()) {
        ToastManager.showTextResource(R.string.label_email_login_input_img_verify_code)
        return
      }
      if (!isSmsCodeValid()) {
        ToastManager.showTextResource(R.string.label_email_login_input_sms_verify_code)
        return
      }
      showLoadingDialog(this, R.string.label_sms_auth_loading)
      smsLogin()
    }
  }

  private fun doQqLogin() {
    if (ClickThrottle.isAllowedFor(1000)) {
      return
    }
    loginType = LoginType.QQ
    if (!mBinding.checkBoxA.isChecked) {
      SoftKeyboardUtil.hideSoftKeyboard(this)
      notAgreeDialog?.showSafely()
      return
    }
    trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_qq)
    mLoginModel.onQqLoginClick()
  }

  private fun doWechatLogin() {
    if (ClickThrottle.isAllowedFor(1000)) {
      return
    }
    loginType = LoginType.WECHAT
    if (!mBinding.checkBoxA.isChecked) {
      SoftKeyboardUtil.hideSoftKeyboard(this)
      notAgreeDialog?.showSafely()
      return
    }
    trackHdEventButtonClick(this, R.string.page__login_money_back, R.string.label_login_agree, R.string.label_wechat)
    mLoginModel.onWeChatLoginClick()
  }

  /**
   * Registers a use case on repository that carries the one-key type and MainActivity's simple
   * name, then closes this screen. There is no agreement or throttle check on this path.
   */
  private fun doOneKeyLogin() {
    repository.registerUseCase(OneKeyOperateUseCase(AuthLoginType.OneKeyLogin, MainActivity::class.java.simpleName))
    this.finish()
  }

  /**
   * 获取短信验证码，并展示一个倒计时
   */
  private fun requestSmsCode() {
    if (ClickThrottle.isAllowedFor(1000)) {
      return
    }

    if (!canResend()) {
      ToastManager.showTextResource(R.string.label_email_login_input_phone)
      return
    }
    if (isSafeMode) {
      // The request object is created on first use and then reused for later sends.
      val req = smsCodeRequest ?: SmsVerCodeSafeReq().also { smsCodeRequest = it }
      // In safe mode the countdown starts and focus moves to the SMS field before the server
      // answers. A failure that ErrorCodeUtils.needsCaptcha flags stops the countdown in
      // onSmsCodeSafeFail.
      showImgCodeView()//启动倒计时
      mBinding.editSmsVerCode.requestFocusAndClick()

      // Kept in smsSafeLoginSubscription so that onDestroy can dispose it.
      smsSafeLoginSubscription = req.requestSafeSmsCode(phoneNum).subscribe({
        ToastManager.showTextResource(R.string.label_email_login_verify_code_success)
      }
        , {
          val err = ExceptionMapper.toAppException(it!!)
          onSmsCodeSafeFail(err.getCode(), err.message)
        })
    } else {
      // In captcha mode the image code is sent with the request, so an invalid one stops the
      // request and puts focus on the captcha field.
      if (!isImgCodeValid()) {
        mBinding.editImgVerCode.requestFocusAndClick()
        ToastManager.showTextResource(R.string.label_email_login_input_img_verify_code)
        return
      }
      val req = quickLoginSmsRequest ?: SmsVerCodeReq().also { quickLoginSmsRequest = it }
      val observable = req.requestSmsCode(
        EnArgLoginType.quicklogin,
        phoneNum,
        imgCode
      )
      // In this mode the countdown starts only after the server accepts the request.
      smsCodeSubscription = observable.subscribe({
        //请求发送短信验证，成功时，进行一下处理
        ToastManager.showTextResource(R.string.label_email_login_verify_code_success)
        mBinding.editSmsVerCode.requestFocusAndClick()
        showImgCodeView()
      }, { throwable ->
        when (throwable.toAppException().getCode()) {
          -23019 -> {
            // Two known error codes each get their own string resource. Any other error passes the
            // throwable's message to ToastManager.showNonEmptyMessage.
            ToastManager.showTextResource(R.string.ip_frequency_request_error_hint_msg)
          }
          12006 -> {
            ToastManager.showTextResource(R.string.quick_login_code_error_notice)
          }
          else -> {
            ToastManager.showNonEmptyMessage(throwable.message)
          }
        }
      })
    }
  }

  private fun initSmsCodeField() {
    // The clear button (layoutRowC) is shown when the field gains focus while it holds text, and
    // is hidden whenever it loses focus.
    mBinding.editSmsVerCode.setOnFocusChangeListener { v, hasFocus ->
      if (hasFocus) {
        //如果有文本 显示清除按钮
        if (mBinding.editSmsVerCode.length() > 0) {
          mBinding.layoutRowC.visibility = View.VISIBLE
        }
      } else {
        //隐藏清除按钮
        mBinding.layoutRowC.visibility = View.GONE
      }
    }
    mBinding.editSmsVerCode.addTextChangedListener(SmsCodeTextWatcher())
  }

  /**
   * 短信验证码变化，切换清除按钮并检查是否可以登录
   */
  private inner class SmsCodeTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Keeps labelB, which triggers doSmsLogin, enabled only while the inputs needed for the
     * current mode are valid. For example, in captcha mode a valid SMS code alone still leaves
     * labelB disabled until the image code also passes.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
      val empty = TextUtils.isEmpty(text)
      if (empty) {
        mBinding.layoutRowC.visibility = View.GONE
      } else {
        mBinding.layoutRowC.visibility = View.VISIBLE
      }
      if (isSmsCodeValid()) {
        if (isSafeMode) {
          mBinding.labelB.isEnabled = true
        } else {
          mBinding.labelB.isEnabled = isImgCodeValid()
        }
      } else {
        mBinding.labelB.isEnabled = false
      }
    }

    override fun afterTextChanged(s: Editable) {
    }
  }

  private fun initNotAgreeDialog() {
    // The activity registers itself as the listener, so the dialog's buttons come back to the
    // on*Click methods above.
    notAgreeDialog = LoginNotAgreeDialog(this)
    notAgreeDialog?.setLoginNotAgreeListener(this)
  }

  private fun initPhoneField() {
    // Masking is switched on before the watcher is attached. PhoneTextWatcher turns it off once
    // the user edits the number.
    mBinding.editPhoneNum.setPhoneMask(true)
    mBinding.editPhoneNum.setOnFocusChangeListener { view, b ->
      if (b) {
        if (mBinding.editPhoneNum.length() > 0) {
          mBinding.layoutRowB.visibility = View.VISIBLE
        }
      } else {
        //没有焦点的时候隐藏
        mBinding.layoutRowB.visibility = View.GONE
      }
    }
    //监听文本变化，切换清除按钮的显示
    mBinding.editPhoneNum.addTextChangedListener(PhoneTextWatcher())
  }


  /**
   * 手机号变化，检查是否可以发送短信
   */
  private inner class PhoneTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    /**
     * Toggles the phone mask and the clear button, and sets whether the send-code button can be
     * used.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
      val rawInput = text.toString()
      // The mask is dropped only for a single-character change that leaves text different from the
      // prefill. For example, deleting one digit from a prefilled 11-digit number gives before=1
      // and a text that no longer equals lastPhoneNum, so resDel is true. A full setText of the
      // prefill makes rawInput equal lastPhoneNum, so resDel is false.
      val resDel = (before == 1 || count == 1) && rawInput != lastPhoneNum
      val resMaskFlag = mBinding.editPhoneNum.isMasked()
      if (resDel && resMaskFlag) {
        mBinding.editPhoneNum.setPhoneMask(false)
      }
      if (TextUtils.isEmpty(text)) {
        mBinding.layoutRowB.visibility = View.GONE
      } else {
        mBinding.layoutRowB.visibility = View.VISIBLE
      }
      // A valid number enables labelA only while the countdown is idle. An invalid number disables
      // it even during the countdown.
      if (canResend()) {
        if (countdown.isRunning) {
          Logger.e(TAG, "editPhoneNum onTextChanged do nothing ")
        } else {
          mBinding.labelA.isEnabled = true
        }
      } else {
        mBinding.labelA.isEnabled = false
      }
    }

    override fun afterTextChanged(s: Editable) {
    }

  }

  private fun initPhoneWatchers() {
    //获得焦点的时候，如果有数据显示清除按钮
    mBinding.editImgVerCode.setOnFocusChangeListener { view, b ->
      if (b) {
        //获得焦点
        if (mBinding.editImgVerCode.length() > 0) {
          mBinding.layoutRowA.visibility = View.VISIBLE
        }
      } else {
        //没有焦点的时候隐藏
        mBinding.layoutRowA.visibility = View.GONE
      }
    }
    //监听文本变化，切换清除按钮的显示
    mBinding.editImgVerCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val isEmpty = TextUtils.isEmpty(text)
        if (isEmpty) {
          mBinding.layoutRowA.visibility = View.GONE
        } else {
          mBinding.layoutRowA.visibility = View.VISIBLE
        }
        // The image code affects the login button only in captcha mode. In safe mode the SMS
        // watcher alone decides it.
        if (!isSafeMode) {
          mBinding.labelB.isEnabled = isSmsCodeValid() && isImgCodeValid()
        }
      }

      override fun afterTextChanged(s: Editable) {
      }
    })

  }

  /**
   * Copies the field into imgCode as a side effect, which smsLogin and the captcha code request
   * both read.
   */
  private fun isImgCodeValid(): Boolean {
    imgCode = mBinding.editImgVerCode.text.toString()
    return Validators.isFourCharCode(imgCode)
  }

  /**
   * Copies the field into smsCode as a side effect. Both login requests read smsCode, so this
   * check has to pass first.
   */
  private fun isSmsCodeValid(): Boolean {
    smsCode = mBinding.editSmsVerCode.text.toString()
    return Validators.isFourCharValue(smsCode)
  }


  private fun clearSmsCode() {
    mBinding.editSmsVerCode.setText("")
  }

  private fun clearPhone() {
    mBinding.editPhoneNum.setText("")
  }

  private fun clearImgCode() {
    mBinding.editImgVerCode.setText("")
  }


  /**
   * 显示加载dialog
   */
  private fun showLoadingDialog(context: Context, contentResId: Int) {
    // Runs on the UI thread, so it can be called from any thread. It reuses the existing dialog
    // until hideProgress sets it to null.
    runOnUiThread {
      if (progressDialog == null) {
        progressDialog = ProgressDialogB(context)
      }
      progressDialog?.apply {
        setProgressVisible(false)
        setContent(contentResId)
        showSafely()
      }
    }
  }

  /**
   * Sends phone and SMS code only. Success goes to onSmsLoginSafeReqComplete, and errors are
   * turned into text by toErrorMessage before reaching onSmsLoginSafeFail.
   */
  private fun smsSafeLogin() {
    val d = smsLoginSafeReq.postRequest(phoneNum, smsCode).subscribe(
      {
        onSmsLoginSafeReqComplete(it)
      },
      {
        onSmsLoginSafeFail(it.toErrorMessage())
      }
    )
    addDisposable(d)
  }

  /**
   * Sends phone, image code and SMS code. It relies on the earlier validators having filled those
   * fields.
   */
  private fun smsLogin() {
    val d = smsLoginReq.postRequest(
      phoneNum, imgCode, smsCode
    ).subscribe(
      { onSmsLoginReqComplete(it) },
      { onSmsLoginFail(it.toErrorMessage()) }
    )
    addDisposable(d)
  }

  /**
   * 启动发送验证码按钮的倒计时
   */
  private fun showImgCodeView() {
    // Passes this activity as the ResendChecker, so the countdown can call canResend against the
    // current phone text.
    countdown.start(this, mBinding.labelA, this)
  }

  /**
   * 更新图形验证码的隐藏和显示
   */
  private fun updateCaptchaVisibility(isSafeMode: Boolean) {
    // Switching to captcha mode fetches a new image on every call. onSmsCodeSafeFail calls this
    // after each failure, so the captcha refreshes each time.
    if (isSafeMode) {
      //不显示图形验证码
      mBinding.labelD.visibility = View.GONE
      mBinding.panelA.visibility = View.GONE
    } else {
      //显示图形验证码
      loadImgVerCode()
      mBinding.labelD.visibility = View.VISIBLE
      mBinding.panelA.visibility = View.VISIBLE
    }
  }

  private fun loadImgVerCode() {
    val req = imageCaptchaRequest ?: ImgVerCodeReq().also { imageCaptchaRequest = it }

    // Both captcha tap targets are disabled until the response arrives, so repeated taps cannot
    // start overlapping fetches. The two result handlers enable them again.
    mBinding.ivImgVerCode.isEnabled = false
    mBinding.layoutRowF.isEnabled = false
    mBinding.editImgVerCode.requestFocusAndClick()

    // Any fetch still running is disposed first, so a late response cannot replace a newer image.
    smsLoginSubscription?.dispose()
    smsLoginSubscription = req.fetchImgCode()
      .subscribe({
        onImgVerCodeReqComplete(it)
      }, {
        onImgVerCodeReqFail()
      })
  }

  /**
   * Marks the session as logged in, stores the user info and SMS as the last login type, reports
   * to analytics and broadcasts the refresh, then closes the loading dialog before finishing.
   */
  fun onSmsLoginReqComplete(bean: LoginResultBean) {
    Logger.e(TAG, "onSmsLoginReqComplete")
    val it = bean.userinfo
    //更新本地缓存数据
    UserSession.getInstance().loginState = 1
    // Stored so that updateLastLoginIcons shows the SMS badge the next time this screen opens.
    loginPrefs.loginType = LoginType.SMS
    UserSession.getInstance().userInfo = it
    repository.registerUseCase(UserInfoBeanUseCase(it, "短信登录"))

    //上报数据
    HdSensorsExtUtil.trackLogin(it, phoneNum, HdLoginType.Mobilephone, "", HdLoginResult.Success)
    RefreshLoginBroadcaster.sendRefreshLoginStatus("手机号登录")
    hideProgress()
    onLoginSuccess()
  }

  private fun updateLastLoginIcons() {
    // Shows at most one last-login badge: the one matching the stored type. An unknown or empty
    // type hides all four.
    when (loginPrefs.loginType) {
      LoginType.WECHAT -> {
        mBinding.ivLastLoginSms.visibility = View.GONE
        mBinding.ivLastLoginOneClick.visibility = View.GONE
        mBinding.ivLastLoginWechat.visibility = View.VISIBLE
        mBinding.ivLastLoginQq.visibility = View.GONE
      }

      LoginType.QQ -> {
        mBinding.ivLastLoginSms.visibility = View.GONE
        mBinding.ivLastLoginOneClick.visibility = View.GONE
        mBinding.ivLastLoginWechat.visibility = View.GONE
        mBinding.ivLastLoginQq.visibility = View.VISIBLE
      }

      LoginType.ONE_CLICK -> {
        mBinding.ivLastLoginSms.visibility = View.GONE
        mBinding.ivLastLoginOneClick.visibility = View.VISIBLE
        mBinding.ivLastLoginWechat.visibility = View.GONE
        mBinding.ivLastLoginQq.visibility = View.GONE
      }

      LoginType.SMS -> {
        mBinding.ivLastLoginSms.visibility = View.VISIBLE
        mBinding.ivLastLoginOneClick.visibility = View.GONE
        mBinding.ivLastLoginWechat.visibility = View.GONE
        mBinding.ivLastLoginQq.visibility = View.GONE
      }

      else -> {
        mBinding.ivLastLoginSms.visibility = View.GONE
        mBinding.ivLastLoginOneClick.visibility = View.GONE
        mBinding.ivLastLoginWechat.visibility = View.GONE
        mBinding.ivLastLoginQq.visibility = View.GONE
      }
    }
  }


  /**
   * 刷新图形验证码
   */
  private fun refreshImgVerCode() {
    if (ClickThrottle.isAllowedFor(1000)) {
      return
    }
    loadImgVerCode()
  }


  /**
   * The counter is incremented before the checks. An error that ErrorCodeUtils.needsCaptcha flags
   * switches modes at once and stops the countdown. Otherwise the switch happens only once the
   * counter exceeds 3. For example, the fourth failure in a row (count 4) switches modes, while
   * the third (count 3) does not.
   */
  private fun onSmsCodeSafeFail(errCode: Int, errMsg: String?) {
    Logger.e(TAG, "onSmsVerCodeSafeReqFail $errMsg")
    smsVerifyFailCount++
    if (ErrorCodeUtils.needsCaptcha(errCode)) {
      isSafeMode = false
      countdown.stop()//停止倒计时
    } else if (smsVerifyFailCount > 3) {
      isSafeMode = false
    }

    updateCaptchaVisibility(isSafeMode)
    // This one error code shows no toast. Every other code passes errMsg to showNonEmptyMessage.
    if (errCode == 28001) {
      //28001 不提示
    } else {
      ToastManager.showNonEmptyMessage(errMsg)
    }
  }

  /**
   * The captcha image is decoded from bean.message with loadBase64Image. The image replaces the
   * layoutRowF placeholder, and both stay tappable for a refresh.
   */
  private fun onImgVerCodeReqComplete(bean: DefaultResultBean) {
    Logger.e(TAG, "onImgVerCodeReqComplete ${bean.message}")
    mBinding.ivImgVerCode.isEnabled = true
    mBinding.layoutRowF.isEnabled = true

    mBinding.layoutRowF.visibility = View.GONE
    mBinding.ivImgVerCode.visibility = View.VISIBLE

    mBinding.ivImgVerCode.loadBase64Image(bean.message)

  }

  /**
   * On failure the placeholder row is shown instead of the image. Its click handler calls
   * refreshImgVerCode, so the user can fetch again.
   */
  private fun onImgVerCodeReqFail() {
    mBinding.ivImgVerCode.isEnabled = true
    mBinding.layoutRowF.isEnabled = true
    //显示底层
    mBinding.layoutRowF.visibility = View.VISIBLE
    mBinding.ivImgVerCode.visibility = View.GONE
  }

  private fun onLoginSuccess() {
    Logger.e(TAG, "onLoginSuccess ")
    // The toast text depends on accountManager.isNewUser(): new users see the register message,
    // others the login message.
    if (accountManager.isNewUser()) {
      ToastManager.showTextResource(R.string.login_register_success)
    } else {
      ToastManager.showTextResource(R.string.login_login_success)
    }
    // A LoginResultUseCase(true) is registered on repository before the keyboard is hidden and the
    // activity finishes.
    repository.registerUseCase(LoginResultUseCase(true))
    SoftKeyboardUtil.hideSoftKeyboard(this)
    this.finish()
  }

  private fun dismissProgress() {
    ToastManager.cancel()
  }

  /**
   * Five known error codes map to their own string resources. Any other code returns the
   * exception's own message.
   */
  private fun Throwable.toErrorMessage(): String {
    val e = this.toAppException()
    return when (e.getCode()) {
      11102 -> {
        getString(R.string.err_login_11102)
      }
      12025 -> {
        getString(R.string.err_login_12025)
      }
      12060 -> {
        getString(R.string.err_login_12060)
      }
      12006 -> {
        getString(R.string.err_saf_login_quick_12006)
      }
      12007 -> {
        getString(R.string.err_login_12007)
      }

      else -> {
        e.message
      }
    }
  }

  /**
   * The loading dialog is closed before the failure is reported. The captcha path does not touch
   * the fail counter.
   */
  private fun onSmsLoginFail(error: String) {
    hideProgress()
    showLoginFail(error)
  }

  /**
   * Does the same work as onSmsLoginReqComplete, with different labels passed to the use case and
   * to the broadcast.
   */
  fun onSmsLoginSafeReqComplete(bean: LoginResultBean) {
    Logger.e(TAG, "onSmsLoginSafeReqComplete")
    val userInfo = bean.userinfo
    //将更新本地用户登录信息
    UserSession.getInstance().loginState = 1
    loginPrefs.loginType = LoginType.SMS
    UserSession.getInstance().userInfo = userInfo
    repository.registerUseCase(UserInfoBeanUseCase(userInfo, "短信风控登录"))

    //上报数据
    HdSensorsExtUtil.trackLogin(userInfo, phoneNum, HdLoginType.Mobilephone, "", HdLoginResult.Success)
    RefreshLoginBroadcaster.sendRefreshLoginStatus("手机号风控登录")
    hideProgress()
    onLoginSuccess()
  }

  /**
   * Each failed safe login adds to the shared counter, and from 3 upward the screen switches to
   * captcha mode. For example, two failed code requests (count 2) followed by one failed login
   * (count 3) switch modes here, even though onSmsCodeSafeFail would still have waited.
   */
  fun onSmsLoginSafeFail(error: String) {
    hideProgress()
    smsVerifyFailCount++
    if (smsVerifyFailCount >= 3) {
      isSafeMode = false
      updateCaptchaVisibility(isSafeMode)
    }
    showLoginFail(error)
  }

  private fun showLoginFail(error: String) {
    // Every SMS login failure is sent to analytics with no user and an empty phone.
    HdSensorsExtUtil.trackLogin(null, "", HdLoginType.Mobilephone, "", HdLoginResult.Fail)
    runOnUiThread {
      // An empty message falls back to the generic SMS-login error string.
      if (TextUtils.isEmpty(error)) {
        ToastManager.showTextResource(R.string.error_sms_login_default)
      } else {
        ToastManager.showNonEmptyMessage(error)
      }
    }
  }
  /**
   * Also called from onDestroy. Setting the dialog to null makes the next showLoadingDialog build
   * a new one.
   */
  fun hideProgress() {
    runOnUiThread {
      progressDialog.dismissSafely()
      progressDialog = null
    }
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results are forwarded to mLoginModel after the super call, which lets the QQ and WeChat
    // flows receive their results.
    mLoginModel.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // The countdown is stopped after the back navigation is handed to the framework.
    countdown.stop()
  }

  override fun onDestroy() {
    countdown.stop()
    // These three subscriptions are the ones stored in fields here. The login subscriptions were
    // passed to addDisposable.
    smsLoginSubscription?.dispose()
    smsCodeSubscription?.dispose()
    smsSafeLoginSubscription?.dispose()
    hideProgress()
    // mLoginModel is released last, after the UI work above, and before the framework teardown in
    // super.onDestroy.
    mLoginModel.release()
    super.onDestroy()
  }
}

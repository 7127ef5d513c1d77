/*
 * Sets up a gateway phone-number auth page with a custom layout and turns taps on it into
 * EnAliAuthClick events on liveAliAuthClick. configAuthPage2 must run first: it stores the
 * activity, registers the layout with AuthViewDelegate, and routes SDK UI callbacks to
 * onAuthCallback. When the page view attaches, the delegate finds the SDK's checkbox, login and
 * protocol views and builds the consent dialog, filling the shared fields the click handlers read.
 * A login tap with the privacy box unchecked records loginType and opens the dialog, and agreeing
 * resumes that path through onAgreeClick.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.UrlConfig
import dagger.hilt.android.EntryPointAccessors
import downloadrequest.DownloadRequestSource
import io.reactivex.subjects.PublishSubject
import app.account.LoginType
import app.navigation.GotoActivityUtil
import app.prefs3.AppContext
import app.ui.setSingleClickListener
import dialog.showSafely
import app.util.Logger
import app.util.DensityUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.module.login.dialog.LoginNotAgreeDialog
import com.mobile.auth.R as AuthR
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import java.lang.ref.WeakReference

class OneKeyAuthPresenter(
    private var authHelper: PhoneNumberAuthHelper,
    val liveAliAuthClick: PublishSubject<EnAliAuthClick>
) : LoginNotAgreeDialog.LoginNotAgreeListener {
    /**
     * Set in configAuthPage2 and used only to open the rules pages, so those clicks do nothing
     * before configuration.
     */
    private var activity: Activity? = null
    private var protocolView: View? = null
    private var checkboxContainer: FrameLayout? = null
    private var checkboxChild: View? = null
    private var checkBox: CheckBox? = null
    /**
     * Held weakly so the presenter does not keep the SDK's login button alive; onAgreeClick taps
     * it to replay a one-click login.
     */
    private var loginView: WeakReference<View>? = null//授权页自定义loginView
    private var dialog: LoginNotAgreeDialog? = null//用户协议与隐私弹窗
    private val gson: Gson
    /**
     * Records the last attempted login path so onAgreeClick can resume it after consent; starts as
     * ONE_CLICK.
     */
    private var loginType: LoginType = LoginType.ONE_CLICK

    init {
        this.gson = Gson()
    }

    /**
     * Receives every SDK UI click; s2 is parsed before the code is checked, and every code other
     * than the one below is ignored.
     */
    private fun onAuthCallback(code: String?, context: Context?, s2: String) {
        Logger.e(
            "CustomXmlConfig",
            "configAuthPage() called with: code = ${code}, context = $, s2 = ${s2}"
        )
        // Gson fills the privately set isChecked field directly by reflection, from the JSON key
        // isChecked.
        val result: AuthResultJson = gson.fromJson(s2, AuthResultTypeToken().type)
        when (code) {
            //点击了一键登陆按钮
            "700002" -> {
                // The live checkbox wins when it was found on attach; once it is null (first child
                // not a CheckBox, or cleared on detach) the flag parsed from s2 decides.
                val isCheck = checkBox?.isChecked ?: result.isChecked
                loginType = LoginType.ONE_CLICK
                if (!isCheck) {//没有勾选按钮 弹出勾选提示框
                    liveAliAuthClick.onNext(EnAliAuthClick.NOT_SELECT_PRIVACY)
                    // Agreeing in this dialog calls onAgreeClick, which checks the box and replays
                    // the login tap.
                    dialog.showSafely()
                } else {
                    liveAliAuthClick.onNext(EnAliAuthClick.ONE_KEY_AUTH_BTN)
                }
            }
        }
    }

    override fun onPrivacyRulesClick() {
        activity?.let { GotoActivityUtil.gotoHelpWebPage(it) }
    }

    override fun onUseRulesClick() {
        activity?.let { GotoActivityUtil.gotoUserCenterWebPage(it) }
    }

    //点击登录协议弹框里的同意
    override fun onAgreeClick() {
        // loginType was written by whichever button opened the dialog; any other type, such as
        // SMS, makes agreement do nothing.
        when (loginType) {
            LoginType.ONE_CLICK -> {
                checkBox?.isChecked = true
                // Replays the tap on the SDK's login button now that the box is checked; nothing
                // happens if that view has been collected.
                loginView?.get()?.performClick()
            }
            LoginType.WECHAT -> {
                checkBox?.isChecked = true
                // WeChat and QQ emit their event directly instead of replaying a click.
                liveAliAuthClick.onNext(EnAliAuthClick.WECHAT_BTN)
            }
            LoginType.QQ -> {
                checkBox?.isChecked = true
                liveAliAuthClick.onNext(EnAliAuthClick.QQ_BTN)
            }
            else -> {}
        }
    }

    override fun onDisagreeClick() {

    }


    //选择原生布局自定义授权页面
    fun configAuthPage2(activity: Activity) {
        // The layout, UI config and click listener are all registered here, so this must run
        // before the page is shown; strings come from the app context, not the activity.
        Logger.e("CustomXmlConfig", "configAuthPage() called")
        this.activity = activity
        val resources: Resources = AppContext.context.resources


        //移除XML和View的自定义配置;
        authHelper.removeAuthRegisterXmlConfig()
        authHelper.removeAuthRegisterViewConfig()
        val screenOrientation: Int
        // On API 26 the page takes SCREEN_ORIENTATION_BEHIND, following the activity beneath it,
        // instead of requesting sensor portrait.
        if (Build.VERSION.SDK_INT == 26) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        //设置授权页竖屏面板页面
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(R.layout.activity_one_key_login_xml_one, AuthViewDelegate()).build()
        )
        // setPrivacyState(false) opens the page with the box unchecked and
        // setLogBtnToastHidden(true) hides the SDK's own login-button notice, so the first login
        // tap reaches onAuthCallback unchecked and shows the consent dialog.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne(resources.getString(R.string.use_rules_brackets), UrlConfig.getUserAgreementUrl(activity))
                .setAppPrivacyTwo(resources.getString(R.string.private_rules_brackets), UrlConfig.getPrivacyPolicyUrl(activity))
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
                .setPrivacyOffsetX(0)
                .setLogBtnToastHidden(true)
                .setNavText(resources.getString(R.string.one_key_login))
                .setSwitchAccText(resources.getString(R.string.aliauth_switch_use_other_phone_to_auth))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("ic_ali_auth_checkbox_unselect")
                .setCheckedImgPath("ic_ali_auth_checkbox_select")
                .setCheckBoxHeight(30)
                .setCheckBoxWidth(30)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSize(20)
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_one_key_login_activity")
                .setLogoImgPath("hd_ic_logo")
                .setLogBtnText(resources.getString(R.string.one_key_login))
                .setLogBtnBackgroundPath("bg_default_button")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(280)
                .setLogBtnHeight(44)
                .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                .setScreenOrientation(screenOrientation)
                .create()
        )
        // Every SDK UI click is forwarded unchanged; onAuthCallback decides by code which ones
        // matter.
        authHelper.setUIClickListener { code, context, s2 ->
            onAuthCallback(code, context, s2)
        }
    }

    /**
     * Binds the custom layout registered in configAuthPage2; findViewById here resolves IDs in
     * that layout, while the SDK's own views are looked up from the window root once attached.
     */
    inner class AuthViewDelegate : AbstractPnsViewDelegate() {
        override fun onViewCreated(view: View) {
            // The stored last login type drives both the one-click checkbox row and the last-used
            // markers below.
            val loginStore = EntryPointAccessors.fromApplication(
                AppContext.context,
                DownloadRequestSource::class.java
            ).loginTypeStore()
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    Logger.e("CustomXmlConfig", "onViewAttachedToWindow() called with: v = $v")
                    // A new dialog is built on each attach from the root view's context, so it
                    // opens over the auth page and reports back to this presenter.
                    dialog = LoginNotAgreeDialog(v.rootView.context).apply {
                        setLoginNotAgreeListener(this@OneKeyAuthPresenter)
                    }

                    findViewById<View>(R.id.one_key_login_checkbox_layout).visibility =
                        if (loginStore.loginType != LoginType.ONE_CLICK) View.INVISIBLE else View.VISIBLE
                    val rootView = v.rootView
                    protocolView = rootView.findViewById(AuthR.id.authsdk_protocol_view)
                    //查找页面元素
                    loginView =WeakReference(rootView.findViewById(AuthR.id.authsdk_login_view))

                    //隐私协议-勾选view
                    checkboxContainer = rootView?.rootView?.findViewById(AuthR.id.authsdk_checkbox_view)
                    // Only a CheckBox first child is kept; otherwise checkBox stays null and the
                    // WeChat and QQ buttons ignore taps.
                    checkboxChild = checkboxContainer!!.getChildAt(0)
                    if (checkboxChild is CheckBox) {
                        checkBox = checkboxContainer!!.getChildAt(0) as CheckBox
                    }

                    //调整授权页 用户协议与登陆按钮的位置
                    val proParams = protocolView?.layoutParams as RelativeLayout.LayoutParams
                    proParams.addRule(RelativeLayout.BELOW, AuthR.id.authsdk_login_view)
                    proParams.topMargin = 60
                }

                override fun onViewDetachedFromWindow(v: View) {
                    Logger.e("CustomXmlConfig", "onViewDetachedFromWindow() called with: v = $v")
                    // After detach the one-click branch falls back to the parsed JSON flag, and
                    // WeChat and QQ taps do nothing until the page attaches again.
                    protocolView = null
                    checkBox = null
                }

            })
            //标记上次使用的登录方式
            val ivLastLoginWechat = findViewById<View>(R.id.iv_last_login_wechat)
            val ivLastLoginQQ = findViewById<View>(R.id.iv_last_login_qq)
            val ivLastLoginSms = findViewById<View>(R.id.iv_last_login_sms)
            // At most one marker is visible, the one matching the stored type; ONE_CLICK or any
            // other type leaves all three hidden.
            val lastLoginType = loginStore.loginType
            ivLastLoginWechat.visibility =
                if (lastLoginType != LoginType.WECHAT) View.INVISIBLE else View.VISIBLE
            ivLastLoginQQ.visibility =
                if (lastLoginType != LoginType.QQ) View.INVISIBLE else View.VISIBLE
            ivLastLoginSms.visibility =
                if (lastLoginType != LoginType.SMS) View.INVISIBLE else View.VISIBLE

            val ivQQLogin = findViewById<View>(R.id.one_key_qq_btn)
            val callbackLogin = findViewById<View>(R.id.callbackLogin)
            // The QQ button's start margin is 40dp when the phone-number entry is visible and 50dp
            // when it is not; reassigning layoutParams applies it.
            val marginStart =
                if (callbackLogin.visibility == View.VISIBLE) DensityUtil.dp2px(40f) else DensityUtil.dp2px(50f)
            (ivQQLogin.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(marginStart,0,0,0)
                ivQQLogin.layoutParams =this
            }

//          获取登录按钮资源ID，去电监听控件点击
            findViewById<View>(R.id.one_key_wechat_btn).setSingleClickListener {
                loginType = LoginType.WECHAT
                checkBox?.let {
                    if(it.isChecked){
                        liveAliAuthClick.onNext(EnAliAuthClick.WECHAT_BTN)
                    }else{
                        dialog.showSafely()
                    }
                }
            }
            // Same flow as WeChat, recording QQ for onAgreeClick.
            findViewById<View>(R.id.one_key_qq_btn).setSingleClickListener {
                loginType = LoginType.QQ
                checkBox?.let {
                    if(it.isChecked){
                        liveAliAuthClick.onNext(EnAliAuthClick.QQ_BTN)
                    }else{
                        dialog?.showSafely()
                    }
                }
            }

            // The phone-number and back buttons emit without any consent check.
            findViewById<View>(R.id.callbackLogin).setSingleClickListener {
                liveAliAuthClick.onNext(EnAliAuthClick.PHONE_NUMBER_BTN)
            }

            findViewById<View>(R.id.one_key_back).setSingleClickListener {
                liveAliAuthClick.onNext(EnAliAuthClick.BACK_BTN)
            }

        }
    }

    /**
     * Captures AuthResultJson as the Gson target type used in onAuthCallback.
     */
    class AuthResultTypeToken : TypeToken<AuthResultJson>()

    companion object
}

/*
 * Sets up the one-key phone-number login page through PhoneNumberAuthHelper and reports what the
 * user taps. configAuthPage clears earlier registrations, then registers a custom layout, the
 * AuthUIConfig look and a UI click listener. The custom layout's attach listener captures the
 * helper's protocol view and checkbox, which are cleared on detach, so they are non-null only
 * while the page is attached. Button taps and login attempts go out as EnAliAuthClick values on
 * liveAliAuthClick. A login attempt with the privacy box unticked also calls showPrivacyTip, which
 * shakes the protocol text and pops a tip above the checkbox.
 */
package app.auth

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.core.widget.PopupWindowCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnAliAuthClick
import com.solnero.androidrecorder.view.dialog.PopupWindowHelper
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

import app.config.UrlConfig
import app.prefs3.AppContext
import app.util.DensityUtil
import app.util.Logger

import app.thread.ThreadUtils

import app.ext.click

import io.reactivex.subjects.PublishSubject

class AuthPageConfigurator(private var mAuthHelper: PhoneNumberAuthHelper, val liveAliAuthClick: PublishSubject<EnAliAuthClick>) {

    /**
     * These view references, and bounceAnimator, are filled in onViewAttachedToWindow and set back
     * to null in onViewDetachedFromWindow.
     */
    private var protocolView: View? = null
    private var checkBox: CheckBox? = null
    private var checkboxView: View? = null
    /**
     * Created anew on each configAuthPage call and, unlike the view fields, not cleared on detach.
     */
    private var tipPopup: PopupWindow? = null
    private var checkboxContainer: FrameLayout? = null
    private var bounceAnimator: ObjectAnimator? = null
    private val gson = Gson()

    fun configAuthPage(activity: Activity) {
        Logger.e(TAG, "configAuthPage() called")
        val resource = AppContext.context.resources
        // Earlier registrations are removed first, so calling configAuthPage again replaces the
        // layout instead of adding a second one.
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity underneath; every
        // other level is locked to portrait, flipping with the sensor.
        val orientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        this.tipPopup = PopupWindowHelper.createBindPopup(activity)
        // A non-focusable popup does not take input focus away from the auth page while the tip is
        // shown.
        this.tipPopup?.isFocusable = false

        val registerXmlConfig = AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.bind_layout_canoc_login,
                object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {
                                Logger.e(TAG, "onViewAttachedToWindow() called with: v = $v")
                                v.run {
                                    protocolView = rootView.findViewById(com.mobile.auth.R.id.authsdk_protocol_view)
                                    checkboxContainer = rootView.rootView.findViewById(com.mobile.auth.R.id.authsdk_checkbox_view)
                                    // The checkbox container must exist here or the !! throws; its
                                    // first child becomes checkBox only if it really is a
                                    // CheckBox, otherwise checkBox stays null and later code falls
                                    // back.
                                    checkboxView = checkboxContainer!!.getChildAt(0)
                                    if (checkboxView is CheckBox) {
                                        checkBox = checkboxContainer!!.getChildAt(0) as CheckBox
                                    }
                                    // Scale factors of 1f mean the shake only rotates the protocol
                                    // text, by 2 degrees each way over 800 ms.
                                    bounceAnimator = createShakeAnimator(protocolView!!, 1f, 1f, 2f, 800)

                                    //修改隐私条款到一键登录下方
                                    val layoutParams = protocolView?.layoutParams as RelativeLayout.LayoutParams
                                    layoutParams.addRule(RelativeLayout.BELOW, com.mobile.auth.R.id.authsdk_login_view)
                                    // The 60 is set in raw pixels, not passed through DensityUtil.
                                    layoutParams.topMargin = 60

                                }
                            }

                            override fun onViewDetachedFromWindow(v: View) {
                                Logger.e(TAG, "onViewDetachedFromWindow() called with: v = $v")
                                v.run {
                                    // Dropping the references here means a later login attempt
                                    // skips the shake and the tip until the page is attached
                                    // again.
                                    protocolView = null
                                    checkBox = null
                                    checkboxView = null
                                    checkboxContainer = null
                                    bounceAnimator = null
                                }
                            }
                        })
                        // Both custom buttons only emit an event; the subscriber to
                        // liveAliAuthClick decides what happens next.
                        findViewById<View>(R.id.btn_phone_auth)
                                .click {
                                    liveAliAuthClick.onNext(
                                            EnAliAuthClick.PHONE_NUMBER_BTN
                                    )
                                }
                        findViewById<View>(R.id.btn_own_auth_back)
                                .click {
                                    liveAliAuthClick.onNext(
                                            EnAliAuthClick.BACK_BTN
                                    )
                                }
                    }
                }).build()
        mAuthHelper.addAuthRegisterXmlConfig(registerXmlConfig)

        // The privacy box starts unticked and visible, and setLogBtnToastHidden(true) hides the
        // helper's own toast, leaving showPrivacyTip as the only warning; image and background
        // values are resource names, not ids.
        val mAuthUIConfig = AuthUIConfig.Builder()
            .setAppPrivacyOne(resource.getString(R.string.bind_auth_service_agreement), UrlConfig.getUserAgreementUrl(activity))
            .setAppPrivacyTwo(resource.getString(R.string.user_privacy_str), UrlConfig.getPrivacyPolicyUrl(activity))
            .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#1675FE"))
            .setPrivacyOffsetX(0)
            .setLogBtnToastHidden(true)
            .setNavText(resource.getString(R.string.login_by_a_key))
            .setSwitchAccText(resource.getString(R.string.switch_accounts))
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
            .setLogBtnText(resource.getString(R.string.login_by_a_key))
            .setLogBtnBackgroundPath("bg_default_button")
            .setLogBtnTextSize(16)
            .setLogBtnWidth(280)
            .setLogBtnHeight(44)
            .setProtocolGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            .setScreenOrientation(orientation)
            .create()

        mAuthHelper.setAuthUIConfig(mAuthUIConfig)

        mAuthHelper.setUIClickListener { code, context, s2 ->
            Logger.e(TAG, "configAuthPage() called with: code = $code, context = $, s2 = $s2")
            // s2 is parsed for every click code, though only "700002" is acted on below.
            val jsonObject = gson.fromJson<AuthResultJson>(s2, object : TypeToken<AuthResultJson>() {}.type)
            if (code == "700002") {
                //点击登录按钮
                var checked = jsonObject.isChecked
                // The live CheckBox state, when one was captured, overrides isChecked from the
                // parsed JSON.
                if (checkBox != null) {
                    checked = checkBox!!.isChecked
                }
                // Both branches emit an event, so the subscriber hears about a blocked attempt as
                // well as a real login.
                if (!checked) {
                    liveAliAuthClick.onNext(
                            EnAliAuthClick.NOT_SELECT_PRIVACY
                    )
                    showPrivacyTip(checked)
                } else {
                    liveAliAuthClick.onNext(
                            EnAliAuthClick.ONE_KEY_AUTH_BTN
                    )
                }
            }
        }
    }

    /**
     * The guard on checked repeats the caller's check, so a call with true does nothing.
     */
    private fun showPrivacyTip(checked: Boolean) {
        if (!checked) {
            // An animator that is already running is left alone, so repeated taps do not restart
            // the shake midway.
            if (bounceAnimator != null && !bounceAnimator!!.isRunning) {
                bounceAnimator!!.start()
            }
            if (tipPopup == null) {
                return
            }
            // The shake still runs when there is no tip popup or no checkbox; only the popup needs
            // both.
            if (checkBox == null) {
                return
            }
            // The negative offsets of 6 dp and 70 dp move the popup left of and above its usual
            // drop-down spot under the checkbox.
            PopupWindowCompat.showAsDropDown(
                    tipPopup!!,
                    checkBox!!,
                    -DensityUtil.dp2px(6f),
                    -DensityUtil.dp2px(70f),
                    Gravity.START
            )
            // The tip is dismissed by a delayed task with a delay of 2000, so it is never left up.
            ThreadUtils.postDelayed({
                tipPopup?.dismiss()
            }, 2000)
        }
    }

    /**
     * Scale keyframes sit at 0, 0.25, 0.5, 0.75 and 1, and rotation ones at 0, 0.2, 0.4, 0.6, 0.8
     * and 1. With angle 2 and duration 800, the rotation goes 0, -2, 2, -2, 2 and back to 0
     * degrees, one step every 160 ms. Scale goes from 1 to scale1, then scale2, and back to 1.
     */
    fun createShakeAnimator(
        view: View, scale1: Float, scale2: Float, angle: Float, duration: Long
    ): ObjectAnimator {
        val anim = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X, Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scale1),
            Keyframe.ofFloat(0.5f, scale2), Keyframe.ofFloat(0.75f, scale2),
            Keyframe.ofFloat(1f, 1f)
        )
        val anim2 = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.25f, scale1),
            Keyframe.ofFloat(0.5f, scale2), Keyframe.ofFloat(0.75f, scale2),
            Keyframe.ofFloat(1f, 1f)
        )
        val anim3 = PropertyValuesHolder.ofKeyframe(
            View.ROTATION, Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.2f, -angle),
            Keyframe.ofFloat(0.4f, angle), Keyframe.ofFloat(0.6f, -angle),
            Keyframe.ofFloat(0.8f, angle), Keyframe.ofFloat(1f, 0f)
        )
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, anim, anim2, anim3)
        animator.duration = duration
        return animator
    }

    companion object {
        private const val TAG = "CustomBindConfig"
    }
}

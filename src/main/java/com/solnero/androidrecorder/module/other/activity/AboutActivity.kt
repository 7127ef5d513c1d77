/*
 * Shows an about screen with the app version and a set of options that open web pages. Every
 * option first checks connectivity asynchronously through NetworkUtils. If the device is offline,
 * it shows the same network error toast instead of navigating. Three of the options also pass a
 * string from buildEncodedUserInfo. That method gathers profile fields from UserSession and device
 * details into a PPSInfoBean, turns it into JSON, Base64-encodes it and then URL-encodes the
 * result. onCreate inflates the binding before the listener setup that reads it.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.text.TextUtils
import app.base64.Base64Utils
import com.blankj.utilcode.util.NetworkUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.network.beans.PPSInfoBean
import app.databinding.MenuPanelBinding
import device.CarrierUtil
import device.ResolutionUtil
import app.ui.text.toJson
import app.mask.MaskUtils
import app.navigation.GotoActivityUtil
import app.net.NetworkTypeHelper
import app.prefs3.AppSettings
import app.prefs3.UserSession
import app.veldato.VeldaToManager
import ui.toast.ToastManager
import ui.setOnClick
import app.util.DeviceInfo
import app.util.OsVersion
import java.net.URLEncoder

class AboutActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView and onInitListener run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MenuPanelBinding

    override fun initView() {

    }

    override fun onInitListener() {
        binding.footer.titleText.setText(R.string.str_more_option_app_about)
        binding.footer.backButton.setOnClickListener {
            finish()
        }
        // The version label gets a suffix: "B" when VeldaToManager.shouldUseBiaobei() is true,
        // otherwise "A".
        binding.titleText.text = ("V9.1.3.0") + run {
            if (VeldaToManager.shouldUseBiaobei()) "B" else "A"
        }
        binding.optionFive.setOnClickListener {
            // The navigation or the toast happens only inside this callback, which receives
            // whether the network is available, so the click handler itself returns at once.
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoHelpWebPage(this)
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
        binding.optionThree.setOnClickListener {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoUserCenterWebPage(this)
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
        // Options four, two and one attach the encoded user info, while the help, user center and
        // default pages are opened without it.
        binding.optionFour.setOnClick {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoServiceWebView(this@AboutActivity, this, buildEncodedUserInfo())
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
        binding.optionTwo.setOnClick {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoPersonalInfoWeb(this@AboutActivity, buildEncodedUserInfo())
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
        binding.optionOne.setOnClick {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoRegisterWebPage(this@AboutActivity, buildEncodedUserInfo())
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
        binding.subtitleText.setOnClick {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoWebPageDefault(this@AboutActivity)
                } else {
                    ToastManager.showTextResource(R.string.str_create_hd_note_network_state_error)
                }
            }
        }
    }

    /**
     * The binding must be inflated and set as content before initView, onInitListener and
     * onInitData, since the listener setup reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        onInitListener()
        onInitData()
    }

    // Builds the user and device info as URL-encoded Base64 JSON for the web pages
    private fun buildEncodedUserInfo(): String {
        // A missing birthday or login account becomes "/", and the gender code maps 1 and 2 to a
        // label and any other value, including null, to "/".
        val userBean = PPSInfoBean.User().apply {
            avatar = UserSession.getInstance().headUrl
            birthday = UserSession.getInstance().basicInfo?.birthday ?: "/"
            nickname = UserSession.getInstance().nickname
            telphone = UserSession.getInstance().loginAccount ?: "/"
            sex = when (UserSession.getInstance().basicInfo?.gender) {
                1 -> "男"
                2 -> "女"
                else -> "/"
            }
        }
        // The two checks split on telphone: with an empty or null nickname, an absent account
        // yields "/" and a present one yields MaskUtils.maskMiddle of the account, so an existing
        // nickname is kept unchanged.
        if (TextUtils.isEmpty(userBean.nickname) && userBean.telphone == "/") userBean.nickname = "/"
        if (TextUtils.isEmpty(userBean.nickname) && userBean.telphone != "/") userBean.nickname =
            MaskUtils.maskMiddle(userBean.telphone)
        // Seven entries, each pairing a label with a value read from the device or settings plus
        // two fixed descriptive strings; values are read at call time, so each click sends current
        // data.
        val infos = arrayListOf(
            PPSInfoBean.Infos(
                "手机品牌",
                DeviceInfo.getPhoneBrand(),
                "适配你当前设备",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "机型代码",
                DeviceInfo.getModelCode(),
                "适配你当前设备",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "操作系统版本",
                OsVersion.getOsVersion(),
                "适配你当前设备",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "屏幕分辨率",
                ResolutionUtil.getScreenResolution(this),
                "适配你当前设备",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "电信运营商",
                CarrierUtil.getCarrierName(this),
                "帮助实现手机运营商提供的一键登录功能",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "网络类型",
                NetworkTypeHelper.instance.getNetworkType(this),
                "帮助识别网络状态和排查故障",
                "使用APP过程中"
            ),
            PPSInfoBean.Infos(
                "OAID",
                AppSettings.getInstance().oaid,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            ),
        )
        // The order is JSON, then Base64, then URL encoding, and URL encoding escapes characters
        // such as '+', '/' and '=' that Base64 output can contain.
        return URLEncoder.encode(
            Base64Utils.encodeBase64(
                PPSInfoBean().apply {
                    this.user = userBean
                    this.infos = infos
                }.toJson()
            )
        )
    }
}

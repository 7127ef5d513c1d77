/*
 * Builds the recorder's settings screen. onCreate binds the layout, seeds each switch from its
 * stored preference and wires every row to a preference write, a dialog or a navigation call.
 * onResume re-runs refreshSettingsView, so the login-dependent rows, the font size label and the
 * output format label follow changes made on other screens. Switch handlers save the new value and
 * send a tracking event, and the output format dialog writes to two settings stores. Rows that
 * open web pages first check the network asynchronously, and three of them receive a user and
 * device payload from buildUserInfoParam.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import app.databinding.SetActivityBinding

import app.base64.Base64Utils
import app.mask.MaskUtils
import app.navigation.GotoActivityUtil
import app.net.NetworkTypeHelper
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.prefs3.CalnoTroConfig
import app.prefs3.UserSession
import app.ui.text.toJsonString
import app.util.DensityUtil
import app.util.DeviceInfo
import app.util.Logger
import app.util.OsVersion
import channel.ChannelChecks
import com.blankj.utilcode.util.NetworkUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventTabButtonClickId
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.main.dialog.AudioOutputDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import prefs.textsize.DisplayTextSizePrefs
import device.CarrierUtil
import device.ResolutionUtil
import storage.AppFolders
import ui.onSingleClick
import ui.toast.ToastManager

import java.io.File
import java.net.URLEncoder
import java.util.Locale

/**
 * Relies on binding being assigned in onCreate before any method touches views; onResume, which
 * calls refreshSettingsView, always comes after onCreate in the activity lifecycle.
 */
class SetActivity : BaseActivity() {

    companion object {
        private const val TAG = "SetActivity"
    }

    /**
     * Assigned in onCreate through DataBindingUtil.setContentView; because it is lateinit, reading
     * it earlier throws.
     */
    private lateinit var binding: SetActivityBinding

    /**
     * The lazy fields are created on first use and then kept for the life of the activity, so each
     * dialog instance is shown again on later clicks rather than rebuilt.
     */
    private val audioConfigHolder by lazy { RecorderSettings() }
    private val cacheManager by lazy { DisplayTextSizePrefs(this) }
    private val audioOutputDialog by lazy { AudioOutputDialog(this) }
    /**
     * Shared by every logout prompt; showLogoutDialog sets its text and callback again before each
     * show.
     */
    private val okCancelDialog2: OkCancelDialog by lazy {
        OkCancelDialog(
            this
        )
    }

    /**
     * 构造用户及设备信息参数（JSON 经 Base64 编码后再 URL 编码），用于隐私相关页面。
     */
    private fun buildUserInfoParam(): String {
        // Fields the session lacks fall back to "/" as a placeholder: a null birthday or login
        // account gives "/", and any gender other than 1 or 2, including null, also maps to "/".
        val ppsUserInfoBean = com.solnero.androidrecorder.network.beans.PPSInfoBean.User()
        ppsUserInfoBean.avatar = UserSession.getInstance().headUrl
        ppsUserInfoBean.birthday = UserSession.getInstance().basicInfo?.birthday ?: "/"
        ppsUserInfoBean.nickname = UserSession.getInstance().nickname
        ppsUserInfoBean.telphone  = UserSession.getInstance().loginAccount ?: "/"
        ppsUserInfoBean.sex = when (UserSession.getInstance().basicInfo?.gender) {
            1 -> "男"
            2 -> "女"
            else -> "/"
        }

        // The two checks are exclusive on telphone. With no nickname and no account, the nickname
        // becomes "/". With no nickname but an account, it becomes the account masked by
        // MaskUtils.maskMiddle. TextUtils.isEmpty treats both null and "" as empty, and a
        // non-empty nickname is left untouched.
        if (TextUtils.isEmpty(ppsUserInfoBean.nickname)&&ppsUserInfoBean.telphone.equals("/")){
            ppsUserInfoBean.nickname = "/"
        }
        if (TextUtils.isEmpty(ppsUserInfoBean.nickname)&&!ppsUserInfoBean.telphone.equals("/"))
        {
            ppsUserInfoBean.nickname =
                MaskUtils.maskMiddle(ppsUserInfoBean.telphone)
        }

        // Each entry pairs a label, the current device value, the purpose shown to the user and
        // when it is collected. Values are read at call time, so the network type and carrier
        // reflect the moment of the click.
        val infosList = mutableListOf<com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos>()
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "手机品牌",
                DeviceInfo.getPhoneBrand(),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "机型代码",
                DeviceInfo.getModelCode(),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "操作系统版本",
                OsVersion.getOsVersion(),
                "适配你当前设备",
                "使用APP过程中"
            )
        )
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "屏幕分辨率",
                ResolutionUtil.getScreenResolution(this),
                "适配你当前设备",
                "使用APP过程中"
            )
        )

        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "电信运营商",
                CarrierUtil.getCarrierName(this),
                "帮助实现手机运营商提供的一键登录功能",
                "使用APP过程中"
            )
        )
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "网络类型",
                NetworkTypeHelper.instance.getNetworkType(
                    this
                ),
                "帮助识别网络状态和排查故障",
                "使用APP过程中"
            )
        )
        infosList.add(
            com.solnero.androidrecorder.network.beans.PPSInfoBean.Infos(
                "OAID",
                AppSettings.getInstance().oaid,
                "用于识别设备和安全保障等功能",
                "使用APP过程中"
            )
        )

        val ppsInfoBean = com.solnero.androidrecorder.network.beans.PPSInfoBean()
        ppsInfoBean.user = ppsUserInfoBean
        ppsInfoBean.infos = infosList
        // The bean is serialised to JSON, then Base64, then URL-encoded, because Base64 output can
        // contain '+', '/' and '=', which would be misread inside a URL query.
        val string = Base64Utils.encodeBase64(ppsInfoBean.toJsonString())
        return URLEncoder.encode(string)
    }

    /**
     * 根据登录状态刷新设置页面的账号/网络按钮与字体大小/输出格式显示。
     */
    private fun refreshSettingsView() {
        // Runs on every resume, so logging in or out on another screen is reflected on return.
        // Click listeners are assigned again each time, replacing the previous ones.
        val isLogin = accountManager.isLoggedIn()
        if (isLogin) {
            binding.closeLogin.visibility = View.VISIBLE
            binding.closeLogin.onSingleClick {
                trackHdEventButtonClick(R.string.setting_title, R.string.statistic_login_out)
                showLogoutDialog()
            }
            // When the channel check disables features, the account security and cancel-account
            // rows stay hidden even for a logged-in user, while the logout row is still shown.
            if (ChannelChecks.isFeatureDisabled()) {
                binding.accountButton.visibility = View.GONE
                binding.networkCheckButton.visibility = View.GONE
            } else {
                binding.accountButton.visibility = View.VISIBLE
                binding.accountButton.setOnClickListener {
                    trackHdEventButtonClick(R.string.setting_title, R.string.statistic_account_security)
                    GotoActivityUtil.gotoAccountSecurityActivity(this)
                }

                binding.networkCheckButton.visibility = View.VISIBLE
                binding.networkCheckButton.setOnClickListener {
                    trackHdEventButtonClick(R.string.setting_title, R.string.statistic_cancel_account)
                    // The check is asynchronous. The cancel-account page opens only if the
                    // callback reports a connection; otherwise a network-unavailable toast is
                    // shown.
                    NetworkUtils.isAvailableAsync {
                        if (it) {
                            GotoActivityUtil.gotoCancelAccountWebPage(this)
                        } else {
                            ToastManager.showTextResource(R.string.notice_network_unavailable)
                        }
                    }

                }
            }

        } else {
            // Logged-out users see none of the three account rows.
            binding.closeLogin.visibility = View.GONE
            binding.networkCheckButton.visibility = View.GONE
            binding.accountButton.visibility = View.GONE
        }
        // Re-reads the font size so that a change made in the text size screen shows when this
        // page resumes.
        refreshCacheSize()


        // Shows the stored output format in upper case using Locale.ROOT, so the result does not
        // depend on the device language.
        binding.audioOutputFormatValue.text =
            audioConfigHolder.getOutputFormat().format.uppercase(Locale.ROOT)
    }

    override fun onResume() {
        super.onResume()
        refreshSettingsView()
    }

    /**
     * 根据说明文本行数动态调整其布局高度。
     */
    private fun adjustTitleHeight(activity: SetActivity) {
        // Expects descriptionText's parent to be a LinearLayout; the cast throws otherwise.
        val params = activity.binding.descriptionText.layoutParams as LinearLayout.LayoutParams

        // More than one line gets 64dp, and a single line gets 50dp. Before layout the line count
        // is 0, which would also give 50dp. onCreate posts this call so lineCount is read after
        // the text has been laid out.
        if (activity.binding.descriptionText.lineCount > 1) {
            params.height = DensityUtil.dp2px(64f)
        } else {
            params.height = DensityUtil.dp2px(50f)
        }

        activity.binding.descriptionText.layoutParams = params

    }

    /**
     * WiFi 开关变更时上报埋点并写入配置。
     */
    private fun onNotifySwitchChanged(activity: SetActivity, button: CompoundButton, z: Boolean) {
        // Tracks first, then stores the switch state in AppSettings.isWiFiEnabled, the same flag
        // onCreate uses to seed wifiSwitch.
        trackHdEventButtonClick(activity, 
            R.string.setting_title,
            R.string.setting_enable
        )
        AppSettings.getInstance().isWiFiEnabled = z
    }

    /**
     * 自动换行开关变更时写入配置并上报埋点。
     */
    private fun onVoiceSwitchChanged(
        activity: SetActivity,
        button: CompoundButton,
        isChecked: Boolean,
    ) {

        // Stores the value before tracking. The event carries only resource ids, not the new
        // state.
        SettingsPrefs.setAutoWarp(activity, isChecked)
        trackHdEventButtonClick(activity, 
            R.string.setting_title,
            R.string.setting_title,
            R.string.set_children_auto_switch
        )

    }

    /**
     * 允许后台播放开关变更时写入配置并上报埋点。
     */
    private fun onPrivacySwitchChanged(activity: SetActivity, button: CompoundButton, z: Boolean) {
        SettingsPrefs.setAllowPlaybackInBackground(activity, z)
        // Unlike the auto-wrap handler, this event records whether the switch was turned on or
        // off, through tx_open or tx_close.
        activity.trackHdEventTabButtonClickId(
            R.string.setting_title,
            R.string.setting_title,
            R.string.set_children_privacy,
            if (z) R.string.tx_open else R.string.tx_close
        )

    }

    /**
     * 熄屏后继续播放开关变更时写入配置并上报埋点。
     */
    private fun onAutoSwitchChanged(activity: SetActivity, button: CompoundButton, z: Boolean) {
        // Follows the same pattern as the background playback handler: save the value, then track
        // it with the on/off label.
        SettingsPrefs.setAllowPlaybackOnScreenOff(activity, z)
        activity.trackHdEventTabButtonClickId(
            R.string.setting_title,
            R.string.setting_title,
            R.string.set_children_auto,
            if (z) R.string.tx_open else R.string.tx_close
        )



    }

    /** 展示音频输出格式选择弹窗并保存配置。 */
    private fun showAudioOutputDialog() {
        // The dialog opens with the current format preselected. A selection is saved to both
        // RecorderSettings and CalnoTroConfig, and the label is updated immediately.
        audioOutputDialog.show(
            audioConfigHolder.getOutputFormat(),
            { format ->
                Logger.e(TAG, "onAudioOutputDialogSelect $format")
                audioConfigHolder.setOutputFormat(format)
                CalnoTroConfig.getInstance().setAudioFormat(format)
                // The label is read back from audioConfigHolder after saving rather than taken
                // from format directly. It uses the same upper-case form as refreshSettingsView.
                binding.audioOutputFormatValue.text =
                    audioConfigHolder.getOutputFormat().format.uppercase(Locale.ROOT)

            }
        )
    }

    /** 展示退出登录确认弹窗。 */
    private fun showLogoutDialog() {
        // The cancel button does nothing in the callback. Confirming ends the session, shows a
        // toast and closes this screen.
        okCancelDialog2.setContent(getString(R.string.are_you_logout))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelCallback {
                override fun onLeftClick() {}
                override fun onRightClick() {
                    UserSession.getInstance().logout()
                    ToastManager.showTextResource(R.string.setting_logout_success)
                    finish()
                }
            })
            .show()
    }

    /** 刷新字体大小显示标签。 */
    private fun refreshCacheSize() {
        // Converts the stored size to its display label through getLevelLabel.
        val size = cacheManager.getTextSize()
        binding.fontSizeValue.text = cacheManager.getLevelLabel(this, size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates and attaches the layout; every later view access goes through binding, so this
        // must come first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set)


        binding.titleBar.titleText.setText(R.string.set_title)
        binding.titleBar.backButton.onSingleClick {
            finish()
        }
        // Posting defers the height adjustment until after the first layout pass, when lineCount
        // holds the real number of lines. Called directly, it would see no lines yet.
        binding.descriptionText.post {
            adjustTitleHeight(this)
        }

        // Each switch is set from its preference before its listener is attached, so the initial
        // setChecked triggers neither a write nor a tracking event.
        binding.wifiSwitch.setChecked(AppSettings.getInstance().isWiFiEnabled)
        binding.wifiSwitch.setOnCheckedChangeListener { button, isChecked ->
            onNotifySwitchChanged(
                this,
                button,
                isChecked
            )
        }

        binding.audioOutputFormat.onSingleClick {
            trackHdEventButtonClick(R.string.setting_title, R.string.setting_title, R.string.statistic_output_format)
            showAudioOutputDialog()
        }

        binding.autoWarpSwitch.setChecked(SettingsPrefs.isAutoWarpEnable(this))
        binding.autoWarpSwitch.setOnCheckedChangeListener { button, isChecked ->
            onVoiceSwitchChanged(
                this,
                button,
                isChecked
            )
        }

        binding.playbackInBackgroundSwitch.setChecked(SettingsPrefs.isAllowPlaybackInBackground(this))
        binding.playbackInBackgroundSwitch.setOnCheckedChangeListener { button, isChecked ->
            onPrivacySwitchChanged(
                this,
                button,
                isChecked
            )
        }

        binding.screenOffPlaybackSwitch.setChecked(SettingsPrefs.isAllowPlaybackOnScreenOff(this))
        binding.screenOffPlaybackSwitch.setOnCheckedChangeListener { button, isChecked ->
            onAutoSwitchChanged(
                this,
                button,
                isChecked
            )
        }


        // Uses the same channel check as refreshSettingsView, but here it decides only once, at
        // creation, whether the font size row is shown.
        if (ChannelChecks.isFeatureDisabled()) {
            binding.fontSize.visibility = View.GONE
        } else {
            binding.fontSize.visibility = View.VISIBLE
            binding.fontSize.onSingleClick {
                trackHdEventButtonClick(R.string.setting_title, R.string.setting_title, R.string.about_size)
                GotoActivityUtil.gotoTextSizeSetActivity(this)
            }

        }

        // The path shown is a fixed prefix, the platform file separator and the record folder name
        // from AppFolders.
        binding.rootFolderText.text = "根目录${File.separator}${AppFolders.getRecordFolderName()}"

        binding.systemPermissionManage.onSingleClick {
            trackHdEventButtonClick(R.string.setting_title, R.string.statistic_system_permission_manage)
            GotoActivityUtil.gotoSystemPermissionManagerActivity(this)
        }
        //使用说明
        binding.useRules.onSingleClick {

            // Each web row follows the same pattern: it navigates only when the async network
            // check succeeds, and otherwise shows the unavailable toast.
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoUserCenterWebPage(this)
                } else {
                    ToastManager.showTextResource(R.string.notice_network_unavailable)
                }
            }
        }

        //隐私政策
        binding.privateRules.onSingleClick {
            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoHelpWebPage(this)
                } else {
                    ToastManager.showTextResource(R.string.notice_network_unavailable)
                }
            }

        }
        //隐私政策摘要
        binding.privateRulesSummary.onSingleClick {

            NetworkUtils.isAvailableAsync {
                if (it) {
                    // buildUserInfoParam runs inside the callback, only after the network is
                    // confirmed, so the payload reflects the session and device state at that
                    // moment.
                    GotoActivityUtil.gotoServiceWebView(this, this, buildUserInfoParam())

                } else {
                    ToastManager.showTextResource(R.string.notice_network_unavailable)
                }
            }

        }
        //个人信息清单
        binding.personalInfoCollectionList.onSingleClick {


            NetworkUtils.isAvailableAsync {
                if (it) {
                    // Receives a freshly built payload, as does the third-party sharing page
                    // below.
                    GotoActivityUtil.gotoPersonalInfoWeb(this, buildUserInfoParam())
                } else {
                    ToastManager.showTextResource(R.string.notice_network_unavailable)
                }
            }
        }
        //第三方信息共享清单
        binding.listOfThirdPartyInfoSharing.onSingleClick {

            NetworkUtils.isAvailableAsync {
                if (it) {
                    GotoActivityUtil.gotoRegisterWebPage(this, buildUserInfoParam())
                } else {
                    ToastManager.showTextResource(R.string.notice_network_unavailable)
                }
            }
        }
    }


}

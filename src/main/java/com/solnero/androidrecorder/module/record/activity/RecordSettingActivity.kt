/*
 * Provides the recording settings screen: audio source, noise reduction, font size, output format,
 * notification-bar recording, floating subtitles and battery-optimization keep-alive. onCreate
 * loads each stored value into a checkbox or label and attaches listeners. User actions write back
 * to SettingsPrefs, profileRecorder or one of the two injected FS managers, chosen by the
 * "source_page" extra. Permission toggles (overlay, battery, notification) go through a
 * PermissionGuideDialog. Its listener either rechecks the real grant to resync the checkbox, or
 * opens a system page through an activity result launcher. Change flags build up during the visit
 * and are returned as boolean extras when the page is closed through finishWithResult.
 */
package com.solnero.androidrecorder.module.record.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import audiosource.AudioSourceSettings
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.welbevel.utilslib.utils.SystemUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.recorder.RecordSettingViewModel
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventTabButtonClickId
import com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager
import com.solnero.androidrecorder.filesystem.SimInterpretationFSManager
import com.solnero.androidrecorder.module.main.dialog.AudioOutputDialog
import com.solnero.androidrecorder.module.main.dialog.AudioSourceDialog
import com.solnero.androidrecorder.view.dialog.PermissionGuideDialog
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CheckBoxListBinding
import device.DeviceInfoUtils
import app.util4.DialogUtils
import ui.setOnClick
import app.injection.EntryPoint2
import notification.NotificationHelper.StorageIntentProvider
import javax.inject.Inject
import app.navigation.GotoActivityUtil
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.prefs3.CalnoTroConfig
import app.recorder.SoundSettings
import prefs.textsize.DisplayTextSizePrefs
import ui.toast.ToastManager

@AndroidEntryPoint
class RecordSettingActivity : Hilt_RecordSettingActivity() {

    @Inject
    lateinit var mRecordAndTranslatingFSManager: RecordAndTranslatingFSManager

    @Inject
    lateinit var mSimInterpretationFSManager: SimInterpretationFSManager

    @Inject
    lateinit var profileRecorder: RecorderSettings

    /**
     * Read from the "source_page" extra in onCreate. It is compared against string resource ids
     * and integer literals to decide which rows are shown and which FS manager receives changes.
     */
    private var sourcePage: Int = 0
    /**
     * The change flags below are set to true on first interaction and never cleared, so toggling
     * an option and then toggling it back still reports a change.
     */
    private var audioSourceChanged: Boolean = false
    private var noiseReductionChanged: Boolean = false //降噪
    private var fontSizeChanged: Boolean = false //字体大小
    /**
     * Set when the format row is clicked, before any format is chosen in the dialog.
     */
    private var outputFormatChanged: Boolean = false //音频格式
    private var notificationBarRecordChanged: Boolean = false //通知栏录音

    /**
     * Created lazily on first access, which is setContentView in onCreate; every later callback
     * reads this same instance.
     */
    private val mBinding: CheckBoxListBinding by lazy {
        CheckBoxListBinding.inflate(layoutInflater)
    }

    private val audioSourceDialog: AudioSourceDialog by lazy {
        AudioSourceDialog(this)
    }
    private val audioOutputDialog: AudioOutputDialog by lazy {
        AudioOutputDialog(this)
    }


    /**
     * Only onRefuse acts, handing off to requestStoragePermission. onAgree and onCancel leave all
     * state unchanged.
     */
    private val notificationPermissionDialog: PermissionGuideDialog by lazy {
        PermissionGuideDialog(this).apply {
            setPermissions(arrayOf(Permission.NOTIFICATION_SERVICE))
            setSkipMode(false)
            setStyle(EntryPoint2.Default)
            setMessage(getString(R.string.保存悬浮窗权限描述))
            setListener(object : PermissionGuideDialog.PermissionGuideListener {
                override fun onAgree() {

                }

                override fun onRefuse() {
                    requestStoragePermission()
                }

                override fun onCancel() {

                }
            })
        }
    }

    /**
     * Launchers must be registered while the activity is being constructed, which is why this is a
     * property initializer. The callback ignores result.resultCode and rechecks the overlay grant
     * itself. It stores the outcome as the floating-subtitles pref and, when granted, enables
     * subtitles in the matching manager.
     */
    private val overlayResultLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            val isGranted = XXPermissions.isGranted(this, Permission.SYSTEM_ALERT_WINDOW)
            SettingsPrefs.setFloatingSubtitles(this, isGranted)
            if (isGranted) {
                showFloatingWindowDialog()
                applyFloatingSubtitlesEnabled(true)
            } else {
                // On denial the checkbox is resynced to the actual grant. Writing false fires
                // secondCheckBox's listener, which clears the pref and disables subtitles as well.
                val isGranted =
                    XXPermissions.isGranted(this@RecordSettingActivity, Permission.SYSTEM_ALERT_WINDOW)
                mBinding.secondCheckBox.isChecked = isGranted
            }
        }

    /**
     * Launches the intent built in requestStoragePermission; the result is ignored.
     */
    private val storageResultLauncher =
        registerForActivityResult(StartActivityForResult()) { _ -> }


    /**
     * OverlayPermissionCallback receives the activity so it can reach the private checkbox,
     * launcher and request method.
     */
    private val overlayPermissionDialog: PermissionGuideDialog by lazy {
        PermissionGuideDialog(this).apply {
            setPermissions(arrayOf(Permission.SYSTEM_ALERT_WINDOW))
            setSkipMode(false)
            setStyle(EntryPoint2.Default)
            setMessage(getString(R.string.保存悬浮窗权限描述))
            setListener(OverlayPermissionCallback(this@RecordSettingActivity))
        }
    }

    private val batteryPermissionDialog: PermissionGuideDialog by lazy {
        PermissionGuideDialog(this).apply {
            setPermissions(arrayOf(Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS))
            setSkipMode(false)
            setStyle(EntryPoint2.Default)
            setMessage(getString(R.string.保存悬浮窗权限描述))
            setListener(BatteryPermissionCallback(this@RecordSettingActivity))
        }
    }

    private val textSizePrefs by lazy {
        DisplayTextSizePrefs(this)
    }

    private val viewModel: RecordSettingViewModel by lazy {
        ViewModelProvider(this).get(RecordSettingViewModel::class.java)
    }

    /**
     * The checkbox follows the result code of the system page. The "off" statistic is tracked only
     * if the exemption is still not granted after returning.
     */
    private val batteryOptimizationLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            // 根据返回结果更新开关
            mBinding.firstCheckBox.isChecked = result.resultCode == RESULT_OK
            if (!XXPermissions.isGranted(
                    this,
                    Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                )
            ) {
                trackHdEventTabButtonClickId(
                    R.string.statistic_record_setting,
                    sourcePage,
                    R.string.statistic_long_time_recording_keep_alive,
                    R.string.statistic_off
                )
            }
        }

    /**
     * 打开通知权限设置页面
     */
    private fun openNotificationPermissionSettings() {
        // Fallback route, used whenever requestStoragePermission cannot launch its own intent.
        XXPermissions.startPermissionActivity(this, Permission.NOTIFICATION_SERVICE)
    }

    /**
     * 显示悬浮窗权限弹窗
     */
    private fun showFloatingWindowDialog() {
        DialogUtils.showSafely(overlayPermissionDialog)
    }

    /**
     * Routes back presses through finishWithResult so the change flags reach the caller, the same
     * as the title-bar back button.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * 关闭页面并返回结果
     */

    private fun finishWithResult() {
        // These extra keys form the result contract with the launching screen. RESULT_OK is sent
        // even when nothing changed, and the flags carry the detail.
        val resultIntent = Intent().apply {
            putExtra("audio_source_changed", audioSourceChanged)
            putExtra("noise_reduction_changed", noiseReductionChanged)
            putExtra("font_size_changed", fontSizeChanged)
            putExtra("output_format_changed", outputFormatChanged)
            putExtra("notification_bar_record_changed", notificationBarRecordChanged)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * 打开电池优化设置页面
     */
    fun openBatteryOptimizationSettings(isClick: Boolean = false) {
        // launch throws ActivityNotFoundException when no activity handles the intent. That case
        // is caught first; any other exception gets a generic toast.
        try {
            val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            batteryOptimizationLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            ToastManager.showNonEmptyMessage("您的设备不支持直接跳转到电池优化设置页面，请手动前往设置")
            LogUtils.logError(e.message)
            if (isClick) {
                showBatteryPermissionDialog()
            }
        } catch (e: Exception) {
            ToastManager.showNonEmptyMessage("发生错误，请手动前往设置")
            LogUtils.logError(e.message)
            if (isClick) {
                showBatteryPermissionDialog()
            }
        }
    }

    /**
     * 请求电池权限
     */
    private fun requestBatteryPermission() {
        // The checkbox write in each branch fires firstCheckBox's listener. Traced: denied sets
        // false, and the listener's false branch needs a grant, so nothing runs. Granted sets
        // true, and the true branch needs no grant, so again nothing runs.
        XXPermissions.with(this)
            .permission(Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    mBinding.firstCheckBox.isChecked = false
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    //请求成功
                    mBinding.firstCheckBox.isChecked = true
                    this@RecordSettingActivity.trackHdEventTabButtonClickId(
                        R.string.statistic_record_setting,
                        sourcePage,
                        R.string.statistic_long_time_recording_keep_alive,
                        2131888163
                    )
                }
            })
    }

    /**
     * 请求悬浮窗权限
     */
    private fun requestOverlayPermission() {
        // If denied, the pref is cleared first, then the checkbox is synced to a fresh grant
        // check. If granted, the pref is set and subtitles are enabled for the current source
        // page.
        XXPermissions.with(this)
            .permission(Permission.SYSTEM_ALERT_WINDOW)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    SettingsPrefs.setFloatingSubtitles(this@RecordSettingActivity, false)
                    //悬浮窗权限拒绝的时候再判断一下是否授予悬浮窗权限，如果授予就是开
                    val isGranted =
                        XXPermissions.isGranted(this@RecordSettingActivity, Permission.SYSTEM_ALERT_WINDOW)
                    mBinding.secondCheckBox.isChecked = isGranted
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    SettingsPrefs.setFloatingSubtitles(this@RecordSettingActivity, true)
                    showFloatingWindowDialog()
                    applyFloatingSubtitlesEnabled(true)
                }
            }
            )
    }

    /**
     * 显示音频格式选择弹窗
     */
    private fun showAudioFormatDialog() {
        // The chosen format is written to both profileRecorder and CalnoTroConfig so the two
        // stay equal.
        audioOutputDialog.show(profileRecorder.getOutputFormat()){
            // The label below is re-read from profileRecorder after writing, rather than taken
            // from the dialog value.
            profileRecorder.setOutputFormat(it)
            CalnoTroConfig.getInstance().audioFormat = it
            // 更新音频格式文本
            mBinding.noteText.text = profileRecorder.getOutputFormat().format.uppercase()
        }
    }

    /**
     * 检查Intent是否需要显示音频源对话框
     */
    private fun checkAudioSourceIntent() {
        // Only the exact action "show_audio_source_dialog" opens the dialog; a null or any other
        // action does nothing. Runs from onCreate and from onNewIntent.
        val action = intent?.action
        if (action == "show_audio_source_dialog") {
            // 显示音频源选择对话框
            audioSourceDialog.show()
        }
    }

    /**
     * 应用音频源设置
     */
    fun applyAudioSource(audioSource: Int?) {
        // A null argument falls back to MediaRecorder.AudioSource.MIC. Nothing is applied unless
        // AudioSourceSettings.isAvailable(). Failures are only logged, so the value already stored
        // in SettingsPrefs stays.
        val resolvedSource = audioSource ?: MediaRecorder.AudioSource.MIC
        if (AudioSourceSettings.isAvailable()) {
            try {
                AudioSourceSettings.applyAudioSource(this, resolvedSource)
            } catch (exception: Exception) {
                LogUtils.logError(exception.message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be the content view before any of its views are configured below.
        setContentView(mBinding.root)

        mBinding.titleBar.tvTitleBarTitle.setText(R.string.API_WY_0023)
        // The default 0 matches none of the compared page ids. With it, subtitles stay hidden, the
        // font row follows only the feature check, and no FS manager is updated.
        sourcePage = intent.getIntExtra("source_page", 0)
        mBinding.titleBar.btnTitleBarBack.setOnClick {
            finishWithResult()
        }
        // This may show the dialog before its listener is attached below. Both happen in this same
        // onCreate, before any selection can arrive.
        checkAudioSourceIntent()
        mBinding.titleText.text =
            SettingsPrefs.getCurrentAudioSourceLabel(
                this
            )
        mBinding.llAudioSource.setOnClick {
            trackHdEventButtonClick(
                R.string.statistic_record_setting,
                sourcePage,
                R.string.statistic_audio_source
            )
            audioSourceDialog.show()
        }

        // 设置音频源选择监听
        audioSourceDialog.setClickListener(object : AudioSourceDialog.AudioSourceListener {
            // The old source is saved with setPreAudioSource before setAudioSource overwrites it.
            // Swapping these two calls would store the new source as the previous one.
            override fun onSourceSelected(audioSource: Int) {
                audioSourceChanged = true
                SettingsPrefs.setPreAudioSource(
                    this@RecordSettingActivity,
                    SettingsPrefs.getAudioSource(this@RecordSettingActivity)
                )
                SettingsPrefs.setAudioSource(this@RecordSettingActivity, audioSource)
                mBinding.titleText.text = SettingsPrefs.getAudioSourceLabel(
                    this@RecordSettingActivity,
                    audioSource
                )
                // The FS managers receive the display label, not the integer source. Only the
                // manager matching sourcePage is updated.
                if (sourcePage == 2131887720) {
                    mSimInterpretationFSManager.setAudioSource(
                        SettingsPrefs.getAudioSourceLabel(
                            this@RecordSettingActivity,
                            audioSource
                        )
                    )
                }
                if (sourcePage == R.string.source_page_real_time_transcription) {
                    mRecordAndTranslatingFSManager.setAudioSource(
                        SettingsPrefs.getAudioSourceLabel(
                            this@RecordSettingActivity,
                            audioSource
                        )
                    )
                }
                applyAudioSource(audioSource)
            }

            override fun onConfirm(audioSource: Int) {
            }
        })



        // 设置降噪开关
        mBinding.thirdCheckBox.isChecked = SettingsPrefs.isNoiseReduction(this)
        // The listener is attached after the initial isChecked is set, so restoring the stored
        // value neither marks a change nor tracks a click. The same order is used for the other
        // two checkboxes.
        mBinding.thirdCheckBox.setOnCheckedChangeListener { _, isChecked ->
            noiseReductionChanged = true
            SettingsPrefs.setNoiseReduction(
                this@RecordSettingActivity,
                isChecked
            )
            trackHdEventButtonClick(
                R.string.statistic_record_setting,
                sourcePage,
                R.string.statistic_noise_suppression
            )
        }

        // 设置字体大小
        updateFontSizeText()
        // When the feature is disabled only fontSize is hidden; ivFontSize keeps its layout
        // visibility in that branch.
        if (ChannelChecks.isFeatureDisabled()) {
            mBinding.fontSize.visibility = View.GONE
        } else {
            mBinding.fontSize.visibility =
                if (sourcePage == 2131887718 || sourcePage == 2131887719|| sourcePage == R.string.source_page_voice_changer) View.GONE else View.VISIBLE
            // The icon mirrors the row: hidden for the same three source pages, shown otherwise.
            mBinding.ivFontSize.visibility =
                if (mBinding.fontSize.visibility == View.GONE) View.GONE else View.VISIBLE
            mBinding.fontSize.setOnClick {
                // Set on click whether or not the size is actually changed. onResume refreshes the
                // label after returning from that page.
                fontSizeChanged = true
                trackHdEventButtonClick(
                    R.string.statistic_record_setting,
                    sourcePage,
                    R.string.statistic_font_size
                )
                // 跳转到字体大小设置页面
                GotoActivityUtil.gotoTextSizeSetActivity(this)
            }
        }



        // 设置音频格式
        mBinding.noteText.text = profileRecorder.getOutputFormat().format.uppercase()
        mBinding.audioOutputFormat.setOnClick {
            // While SoundSettings.isRecorded is true the format cannot change: a toast is shown
            // and the flag is left untouched.
            if (SoundSettings.isRecorded) {
                ToastManager.showTextResource(R.string.录音文件处理中)
                return@setOnClick
            }
            outputFormatChanged = true
            trackHdEventButtonClick(
                R.string.statistic_record_setting,
                sourcePage,
                R.string.statistic_output_format
            )
            showAudioFormatDialog()
        }

        // 设置通知栏录音开关点击事件
        mBinding.bottomLayout.setOnClickListener {
            // Both paths end in requestStoragePermission. When notification permission is missing,
            // it is reached through the guide dialog's onRefuse.
            if (XXPermissions.isGranted(this, Permission.NOTIFICATION_SERVICE)) {
                requestStoragePermission()
            } else {
                showNotificationPermissionDialog()
            }
        }

        // 设置悬浮字幕 - 只在指定来源页面显示
        val showSubtitleSection = sourcePage == R.string.source_page_real_time_transcription ||
                sourcePage == 2131887720

        // These are the same two source pages that applyFloatingSubtitlesEnabled maps to a
        // manager.
        mBinding.llFloatingSubtitles.isVisible = showSubtitleSection
        mBinding.fsDivider.isVisible = showSubtitleSection

        val isGranted = XXPermissions.isGranted(this, Permission.SYSTEM_ALERT_WINDOW)
        // Checked only when the pref is on and the overlay grant still holds, so a revoked
        // permission shows as off even if the pref says on.
        mBinding.secondCheckBox.isChecked = SettingsPrefs.isFloatingSubtitles(this) && isGranted
        mBinding.secondCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                trackHdEventButtonClick(
                    R.string.statistic_record_setting,
                    sourcePage,
                    R.string.statistic_floating_subtitles
                )
                // Without the grant, the checkbox stays checked while the guide dialog is open;
                // its callbacks or launchers later set it to the real grant.
                if (!XXPermissions.isGranted(this, Permission.SYSTEM_ALERT_WINDOW)) {
                    showOverlayPermissionDialog()
                } else {
                    SettingsPrefs.setFloatingSubtitles(this, true)
                    applyFloatingSubtitlesEnabled(true)
                }
            } else {
                SettingsPrefs.setFloatingSubtitles(this, false)
                applyFloatingSubtitlesEnabled(false)
            }
        }

        // This checkbox reflects the system exemption itself, not a stored pref.
        val isGrantedBat = XXPermissions.isGranted(this, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        mBinding.firstCheckBox.isChecked = isGrantedBat
        // Unchecking while granted opens the system page, and checking while not granted shows the
        // guide dialog. The other two combinations do nothing, so programmatic writes that match
        // the grant pass silently.
        mBinding.firstCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (!XXPermissions.isGranted(this, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                    showBatteryPermissionDialog()
                }
            } else {
                if (XXPermissions.isGranted(this, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                    openBatteryOptimizationSettings()
                }
            }
        }
    }

    /**
     * Any other sourcePage is a no-op here, though callers may still have stored the pref.
     */
    private fun applyFloatingSubtitlesEnabled(enabled: Boolean) {
        when (sourcePage) {
            R.string.source_page_real_time_transcription -> mRecordAndTranslatingFSManager.setFloatVisible(enabled)
            2131887720 -> mSimInterpretationFSManager.setTranscriptionEnabled(enabled)
        }
    }

    /**
     * 显示电池权限弹窗
     */
    private fun showBatteryPermissionDialog() {
        batteryPermissionDialog.show()
    }

    /**
     * 显示通知权限弹窗
     */
    private fun showNotificationPermissionDialog() {
        notificationPermissionDialog.show()
    }

    /**
     * 显示悬浮窗权限弹窗
     */
    private fun showOverlayPermissionDialog() {
        overlayPermissionDialog.show()
    }

    /**
     * 悬浮窗权限回调
     */
    class OverlayPermissionCallback(private val activity: RecordSettingActivity) :
        PermissionGuideDialog.PermissionGuideListener {
        /**
         * onAgree and onCancel only resync the checkbox to the real grant, which in turn fires its
         * listener if the value changes.
         */
        override fun onAgree() {
            val isGranted = XXPermissions.isGranted(activity, Permission.SYSTEM_ALERT_WINDOW)
            activity.mBinding.secondCheckBox.isChecked = isGranted
        }

        /**
         * When SystemUtils.shouldOpenOverlaySettings() is true, the system overlay page is opened
         * through overlayResultLauncher. On a launch failure, or otherwise, it falls back to the
         * XXPermissions request.
         */
        override fun onRefuse() {
            if (SystemUtils.shouldOpenOverlaySettings()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The "package:" URI makes the settings page open for this app.
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.overlayResultLauncher.launch(intent)
                } catch (e: Exception) {
                    LogUtils.logError(e.message)
                    activity.requestOverlayPermission()
                }
            } else {
                activity.requestOverlayPermission()
            }
        }

        override fun onCancel() {
            val isGranted = XXPermissions.isGranted(activity, Permission.SYSTEM_ALERT_WINDOW)
            activity.mBinding.secondCheckBox.isChecked = isGranted
        }
    }

    /**
     * 电池权限回调
     */
    class BatteryPermissionCallback(private val activity: RecordSettingActivity) :
        PermissionGuideDialog.PermissionGuideListener {
        /**
         * onAgree and onCancel sync firstCheckBox to the real exemption state and do nothing else.
         */
        override fun onAgree() {
            val isGranted = XXPermissions.isGranted(activity, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            activity.mBinding.firstCheckBox.isChecked = isGranted
        }

        /**
         * If already exempt, the system battery page is opened, with isClick false. Otherwise the
         * exemption is requested through XXPermissions.
         */
        override fun onRefuse() {
            if (XXPermissions.isGranted(activity, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)){
                activity.openBatteryOptimizationSettings()
            }else{
                activity.requestBatteryPermission()
            }
        }

        override fun onCancel() {
            val isGranted = XXPermissions.isGranted(activity, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            activity.mBinding.firstCheckBox.isChecked = isGranted
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run before the check, or getIntent would still return the intent the
        // activity was created with.
        setIntent(intent)
        checkAudioSourceIntent()
    }

    /**
     * Runs on return from the font-size page and system settings. The battery write matches the
     * grant, so the listener's branches stay idle.
     */
    override fun onResume() {
        super.onResume()
        // 更新字体大小显示
        updateFontSizeText()
        mBinding.firstCheckBox.isChecked =
            XXPermissions.isGranted(this, Permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
    }

    /**
     * 更新字体大小显示文本
     */
    private fun updateFontSizeText() {
        // The stored level is converted to its display label by DisplayTextSizePrefs.
        val currentLevel = textSizePrefs.getTextSize()
        mBinding.hintText.text = textSizePrefs.getLevelLabel(this, currentLevel)
    }

    /**
     * 请求通知权限
     */
    private fun requestStoragePermission() {
        // Uses the StorageIntentProvider intent only when
        // DeviceInfoUtils.canOpenNotificationSettings() allows it. An unsupported device or any
        // launch exception falls back to openNotificationPermissionSettings.
        val isSupported = DeviceInfoUtils.canOpenNotificationSettings()
        if (isSupported) {
            try {
                val intent = StorageIntentProvider.createIntent(this)
                storageResultLauncher.launch(intent)
            } catch (e: Exception) {
                LogUtils.logError(e.message)
                openNotificationPermissionSettings()
            }

        } else {
            openNotificationPermissionSettings()
        }
    }

    companion object {
        /**
         * sourcePage goes under "source_page", which onCreate reads. The action is set only when
         * non-null; passing "show_audio_source_dialog" opens the audio source dialog on arrival.
         */
        fun newIntent(context: Context, sourcePage: Int, action: String? = null): Intent {
            val intent = Intent(context, RecordSettingActivity::class.java)
            if (action != null) {
                intent.action = action
            }
            intent.putExtra("source_page",sourcePage)
            return intent
        }

    }
}

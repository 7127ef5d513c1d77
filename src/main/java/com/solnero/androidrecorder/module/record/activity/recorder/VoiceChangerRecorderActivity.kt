/*
 * Runs the voice-changer recording screen. It binds the layout to VERecorderViewModel and turns
 * taps, notification-bar commands, headset broadcasts and timer ticks into start, pause, tag,
 * effect and save calls on that model. It pushes the record state, elapsed time and messages to
 * RecorderServiceModel. On one channel, a logged-out user is first sent through one-key login. The
 * wanted action is kept in pendingAction and run by subscribeLoginResult once a successful
 * LoginResultUseCase arrives. Receivers registered in onCreate are released in finish, or in
 * onDestroy when the activity is torn down without finishing.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.callavio.AnimUtils
import app.auth.LoginType
import app.broadcast.BroadcastSender
import channel.ChannelResolver
import com.pridaria.audio.core.NotificationStatusBarReceiver
import com.welbevel.utilslib.utils.LogUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.login.LoginResultUseCase
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.RecordSettingActivity
import com.solnero.androidrecorder.notification.NotificationDescPrefs
import com.solnero.androidrecorder.notification.NotificationPopupHelper
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelResult
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.prefs3.AppSettings
import app.prefs3.SettingsPrefs.getAudioSource
import app.prefs3.SettingsPrefs.getCurrentAudioSourceLabel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.VeRecorderLayoutBinding
import app.edit.RevertTextWatcher
import edittext.showCursor
import app.util4.ViewUtil.setDebouncedClickListener
import app.lifecycle.launchRepeatOnLifecycle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.keyboard.KeyboardHeightWatcher
import app.navigation.CashierNavigator
import app.navigation.GotoActivityUtil
import permission.PermissionUtil
import app.veldato.RecSdkManager
import app.recorder.SoundSettings
import app.window.ScreenUtils
import app.share3.RecorderServiceModel
import app.ui.showLongToastRes
import app.ui.showLongToastText
import app.ui.showToastRes
import app.tracking.trackFileEventNoDuration
import ui.toast.ToastManager
import util.ActivityReleaseHelper
import app.util.HeadsetUtils
import app.util.Logger
import app.ui.text.disableFocus
import app.ui.text.enableEditing
import app.ui.text.moveCursorToEnd
import app.ui.text.toHtmlWithImages
import com.solnero.androidrecorder.network.request.login.AliAuthManager

@AndroidEntryPoint
class VoiceChangerRecorderActivity : Hilt_VoiceChangerRecorderActivity() {
    /**
     * Assigned by setContentView in onCreate, and every handler below reads it, so none of them
     * may run before that call.
     */
    private lateinit var binding: VeRecorderLayoutBinding

    @Inject
    lateinit var viewModel: VERecorderViewModel
    @Inject
    lateinit var selectRecordEffectDialog: SelectRecordEffectDialog
    /**
     * Built on the first back press; onBackPressed dismisses any dialog it still shows before
     * opening a new one.
     */
    private val effectDialogLazy = lazy { com.solnero.androidrecorder.module.record.dialog.ExitDialogManager(this) }
    private val exitDialogHelper: com.solnero.androidrecorder.module.record.dialog.ExitDialogManager
        get() = effectDialogLazy.value

    private val guideHelper = AnimUtils()
    /**
     * Maps an effect type to the string resource sent with the effect-switch tracking event.
     */
    private val recorderHelperLazy = lazy { MusicFilterNameMapper() }
    private val recorderHelper: MusicFilterNameMapper
        get() = recorderHelperLazy.value

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started. The callback ignores the result code and always refreshes the source label and
     * headset icon, since the settings screen may have changed the audio source.
     */
    private val recordSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        binding.titleLayout.counterText.text = getCurrentAudioSourceLabel(this)
        //插拔监听耳机显示刷新
        updateHeadsetTip2()
    }

    /**
     * Used here to start and stop the record service and to push record state, elapsed time and
     * messages to it.
     */
    private val toastHelperLazy = lazy { RecorderServiceModel() }
    private val toastHelper: RecorderServiceModel
        get() = toastHelperLazy.value
    /**
     * The action to replay after one-key login succeeds. Each login launch overwrites it, so only
     * the most recent request runs.
     */
    private var pendingAction = PendingAction.CLICK_SAVE
    /**
     * Delivers notification-bar button types to handleNotificationAction; onNewIntent also feeds
     * it intents.
     */
    private val statusBarReceiverLazy = lazy {
        NotificationStatusBarReceiver()
    }
    private val statusBarReceiver: NotificationStatusBarReceiver
        get() = statusBarReceiverLazy.value
    /**
     * Snapshot taken in onPause and read in the next onResume, so the first onResume always sees
     * false.
     */
    private var recordPermissionGranted = false


    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering this receiver also delivers the
     * last plug state at once.
     */
    private val headsetReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                // Skips view updates once finish has started tearing the screen down.
                if (isFinishing) {
                    return
                }
                val action = intent.action
                when (action) {
                    Intent.ACTION_HEADSET_PLUG -> {
                        // The default of -1 covers a missing extra and, like 0, hides the icon. It
                        // shows only for state 1 together with a saved audio source equal to 1.
                        val state = intent.getIntExtra("state", -1)
                        binding.ivHeadsetPlug.visibility =
                            if (state == 1 && getAudioSource(this@VoiceChangerRecorderActivity) == 1) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                    }
                }
            }

        }

    /**
     * handlePendingAction maps each value to one handler.
     */
    enum class PendingAction {
        CLICK_SAVE, ACTIVATE_NOW, TRIAL_PERIOD_ENDED
    }


    /**
     * The order matters: binding and viewModel are set before any helper that touches views, and
     * the flows are collected last, once all listeners exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e("VoiceChangerRecorderActivity", "onCreate")
        ScreenUtils.keepScreenOn(window)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_changer_recorder)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Paired with setSampleNotification(false) in finish.
        SoundSettings.setSampleNotification(true)
        viewModel.setViewCallback(bindLifecycle())
        // Runs before onInitListener asks the dialog for the selected effect.
        selectRecordEffectDialog.copyAssets()
        setTipText()
        AppSettings.getInstance().setFileType("VOICE_CHANGER_RECORDER")
        SoundSettings.setRecorded(false)
        initNotificationBar()
        // Must stay balanced with unregisterHeadsetReceiver, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        registerHeadsetReceiver()

        val contentInclude = binding.titleLayout
        contentInclude.closeImage.setImageResource(R.drawable.ve_close)
        contentInclude.counterText.text = getCurrentAudioSourceLabel(this)

        //登陆监听
        subscribeLoginResult()
        onInitListener()
        initTitleEditView()
        loadUserInfo()

        //维护数据流
        collectFlows()
    }

    /**
     * Every emission of saveEvents writes the current wave volumes and tags through saveVoiceData.
     */
    private fun collectFlows() {
        launchRepeatOnLifecycle(viewModel.saveEvents, Lifecycle.State.CREATED) {
            saveVoiceData()
        }
    }

    /**
     * The title field shows a default text until recording starts, then the view model's file
     * name. backButton appears once recording has started and reopens editing; hiding the keyboard
     * commits the edit.
     */
    private fun initTitleEditView() {
        Logger.e("VoiceChangerRecorderActivity", "initFileNameEditView")
        binding.titleLayout.titleBarText.setText(R.string.ve_default_title)
        binding.apply {
            titleLayout.backButton.visibility = View.GONE

            // The watcher's callback gets true when the input held a special character, and a
            // toast explains this.
            titleLayout.titleBarText.addTextChangedListener(RevertTextWatcher(titleLayout.titleBarText) {
                if (it)
                    this@VoiceChangerRecorderActivity.showLongToastRes(R.string.file_name_contains_special_char)
            })

            titleLayout.titleBarText.setOnFocusChangeListener { v, hasFocus ->
                Logger.e("VoiceChangerRecorderActivity", "setOnFocusChangeListener  $hasFocus")
                if (hasFocus) {
                    titleLayout.titleBarText.moveCursorToEnd()
                }
            }

            // Names arriving before the first start are ignored, so the default title stays in
            // place.
            viewModel.fileNameLive.observe(this@VoiceChangerRecorderActivity) {
                if (viewModel.isStarted()) {
                    titleLayout.titleBarText.setText(it)
                }
            }

            // This only shows the button; the button's own click hides it again.
            viewModel.startedLive.observe(this@VoiceChangerRecorderActivity) {
                if (it) {
                    titleLayout.backButton.visibility = View.VISIBLE
                }
            }

            // Setting both text and hint to the display name lets saveTitleFromEditText fall back
            // to the hint if the user clears the field.
            titleLayout.backButton.setOnClickListener {
                titleLayout.titleBarText.setText(viewModel.getDisplayFileName())
                titleLayout.titleBarText.hint = viewModel.getDisplayFileName()
                titleLayout.titleBarText.enableEditing()
                titleLayout.titleBarText.showCursor()
                it.visibility = View.GONE
            }

        }
        // Closing the keyboard is the only commit point for a typed title.
        KeyboardHeightWatcher.attach(
            this,
            object : KeyboardHeightWatcher.KeyboardHeightListener {
                override fun onKeyboardHidden(previousHeight: Int) {
                    val editText = binding.titleLayout.titleBarText
                    editText.disableFocus()
                    saveTitleFromEditText()
                }

                override fun onKeyboardShown(newHeight: Int) {
                }
            }
        )

        // Each posted value is a string resource used as the cashier title. onActivateNow posts
        // ve_pay_title_activate, and onTrialPeriodEnded posts statistic_record_1_min.
        viewModel.mediaValueLive.observe(this@VoiceChangerRecorderActivity) {
            val content = this@VoiceChangerRecorderActivity.getString(
                R.string.statistic_voice_changer
            )
            val title = this@VoiceChangerRecorderActivity.getString(it)
            CashierNavigator.startPayLocalAt(
                this@VoiceChangerRecorderActivity,
                content,
                title,
                CashierNavigator.buildPayTitle(),
                EnBuySourcePage.RECORD_AND_TRANSLATING,
            )
        }

        // On the channel checked by ChannelResolver, a logged-out user gets one-key login with
        // ACTIVATE_NOW stored; subscribeLoginResult replays it after success. layoutNoVipTip below
        // behaves the same way.
        binding.btnJoinVip.setDebouncedClickListener {
            if (ChannelResolver.isHuawei(this@VoiceChangerRecorderActivity) && !accountManager.isLoggedIn()) {
                pendingAction = PendingAction.ACTIVATE_NOW
                repository.registerUseCase(
                    OneKeyOperateUseCase(
                        LoginType.OneKeyLogin,
                        MainActivity::class.java.simpleName
                    )
                )
            } else {
                onActivateNow()
            }
        }

        binding.layoutNoVipTip.setDebouncedClickListener {
            if (ChannelResolver.isHuawei(this@VoiceChangerRecorderActivity) && !accountManager.isLoggedIn()) {
                pendingAction = PendingAction.ACTIVATE_NOW
                repository.registerUseCase(
                    OneKeyOperateUseCase(
                        LoginType.OneKeyLogin,
                        MainActivity::class.java.simpleName
                    )
                )
            } else {
                onActivateNow()
            }
        }
    }

    /**
     * Joins the three strings around an inline img tag and a line break; toHtmlWithImages renders
     * the result into the tip label.
     */
    private fun setTipText() {
        val str1 = getString(R.string.click_below)
        val str2 = getString(R.string.ve_tip_start)
        val str3 = getString(R.string.ve_tip_effect)

        binding.leftText.text = (str1 + " <img src='2131230964'/> " + str2 + "<br>" + str3).toHtmlWithImages(this)
    }

    /**
     * A failed service start is only logged, and the receiver and notification prompt still go
     * ahead.
     */
    private fun initNotificationBar() {
        try {
            toastHelper.startRecordService(this)
        } catch (e: Exception) {
            LogUtils.log(e.message)
        }
        statusBarReceiver.register(this) { type ->
            handleNotificationAction(type)
        }
        requestNotificationPermission3()
    }

    /**
     * A status of 0 or 2 makes the press count as a start. isSaveOnStop is set so the
     * recordingActiveLive observer skips its own start event and clears the flag.
     */
    private fun handleNotificationAction(type: String) {
        val state = toastHelper.mNotifyRecorderItem.status
        val recordState = state
        if ("TYPE_RECORD" == type) {//点击了 开始/暂停/继续
            if (recordState == 0 || recordState == 2) {
                viewModel.isSaveOnStop = true
                trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_start_record)
            }
            // Without the permissions, the message goes to the notification and no click is
            // simulated.
            if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                toastHelper.updateMessage(getString(R.string.no_record_permission_tip))
                return
            }
            toastHelper.clearErrorAndNotify()
            // Clicking recordButton reuses the on-screen permission and toggle path.
            permissionHelper.requestPermissionsGrantedOnly(
                this@VoiceChangerRecorderActivity,
                { binding.recordButton.performClick() },
                PermissionCheckModel.recordAndStoragePermissions
            )
        } else if ("TYPE_SAVE" == type) {//点击了完成
            // The save command clicks subtitleText, so it goes through the same login gate and
            // one-second check as a tap.
            viewModel.isSaveOnStop = true
            trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_save)
            if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                toastHelper.updateMessage(getString(R.string.no_record_permission_tip))
                return
            }
            permissionHelper.requestPermissionsGrantedOnly(
                this@VoiceChangerRecorderActivity,
                { binding.subtitleText.performClick() },
                PermissionCheckModel.recordAndStoragePermissions
            )
        } else if ("TYPE_ADD_TAG" == type) {//点击了 添加标签
            trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_add_tag)
            binding.titleText.callOnClick()
        } else if ("TYPE_APP" == type) {//点击了打开app
            trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_open_app)
        } else if ("TYPE_LOGO" == type) {//点击了打开app
            trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_logo)
        } else if ("TYPE_EXIT" == type) {//点击了退出
            trackButtonClick(R.string.statistic_notification_bar, R.string.statistic_exit)
            // Only the service stops; the activity stays open.
            toastHelper.stopRecordService(this)
        }
    }

    private fun trackButtonClick(itemOne: Int, itemTwo: Int) {
        trackHdEventButtonClick(this, R.string.statistic_voice_changer, itemOne, itemTwo)
    }

    /**
     * Called only from subscribeLoginResult after a successful login.
     */
    private fun handlePendingAction(action: PendingAction) {
        when (action) {
            PendingAction.CLICK_SAVE -> {
                stopRecording()
            }

            PendingAction.ACTIVATE_NOW -> {
                onActivateNow()
            }

            PendingAction.TRIAL_PERIOD_ENDED -> {
                onTrialPeriodEnded()
            }
        }
    }

    /**
     * A non-VIP user is routed to the cashier through the mediaValueLive observer; a VIP user only
     * sees the loading dialog.
     */
    private fun onActivateNow() {
        if (!accountManager.isVip()) {
            viewModel.mediaValueLive.postValue(R.string.ve_pay_title_activate)
        } else {
            showLoadingDialog()
        }
    }

    /**
     * Does nothing for a VIP user. Otherwise it stops recording, and it opens the cashier only if
     * the screen is resumed, so a background stop shows just the notification message.
     */
    private fun onTrialPeriodEnded() {
        if (!accountManager.isVip()) {
            toastHelper.updateMessage(getString(R.string.no_vip_convert_one_minute_end))
            viewModel.stopRecording()

            if (isActivityResumed) {
                viewModel.mediaValueLive.postValue(R.string.statistic_record_1_min)
            }
        }
    }

    /**
     * A null volume list is passed on as an empty list.
     */
    private fun saveVoiceData() {
        val voiceVolumes = binding.voiceWave.voiceVolume.orEmpty()
        val tags = binding.voiceWave.tags
        viewModel.saveAudio2File(this, voiceVolumes, tags)
    }


    /**
     * Receivers are released here, which is why onDestroy releases them only when not finishing.
     * Observers of reviewArgLive are removed so a late save result cannot navigate or finish a
     * second time.
     */
    override fun finish() {
        RecSdkManager.getInstance().release()
        SoundSettings.setSampleNotification(false)
        unregisterHeadsetReceiver()
        statusBarReceiver.unregister(this)
        viewModel.stopRecording()
        viewModel.cancelRecording()
        ActivityReleaseHelper.release(this)
        binding.voiceWave.stopWave()
        viewModel.reviewArgLive.removeObservers(this)
        super.finish()
    }

    private fun unregisterHeadsetReceiver() {
        unregisterReceiver(headsetReceiver)
    }

    /**
     * Reads the current headset state directly, using the same rule as headsetReceiver. This
     * covers returns from settings, when no broadcast arrives.
     */
    private fun updateHeadsetTip2() {
        binding.ivHeadsetPlug.visibility =
            if (HeadsetUtils.isHeadsetConnected(this) && getAudioSource(
                    this
                ) == 1
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

    }

    private fun registerHeadsetReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        registerReceiver(headsetReceiver, filter)
    }

    /**
     * Notification taps that reach this existing instance arrive here and are handed to the
     * status-bar receiver.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        statusBarReceiver.handleIntent(intent)
    }

    override fun onInitListener() {
        updateHeadsetTip2()

        binding.titleLayout.panelLayout.setOnClickListener {
            onBackPressed()
        }
        // When permission is denied, recordingActiveLive is forced to false so the UI shows the
        // stopped state.
        binding.recordButton.setOnClickListener {
            permissionHelper.requestPermissionsWithDenied(this, {
                toggleRecording2()
            }, {
                viewModel.recordingActiveLive.value = false
            }, PermissionCheckModel.recordAndStoragePermissions)
        }

        // Active means the wave restarts from empty, the service gets state 1 and startedLive is
        // set. Inactive stops the wave and sends state 2. The start event is tracked only when the
        // start did not come from the notification.
        viewModel.recordingActiveLive.observe(this) { active ->
            if (active) {
                if (!viewModel.isSaveOnStop) {
                    trackButtonClick(R.string.statistic_voice_changer_page, R.string.statistic_start_record)
                } else {
                    viewModel.isSaveOnStop = false
                }

                binding.voiceWave.resetWave()
                binding.voiceWave.startWave()
                toastHelper.setRecordState(1)
                viewModel.startedLive.value = true

            } else {
                binding.voiceWave.stopWave()
                toastHelper.setRecordState(2)
            }

        }
        // runOnUiThread moves each level update onto the main thread, so the callback may arrive
        // on any thread.
        viewModel.setRecorderCallback(object : LevelListener {
            override fun onLevelChanged(db: Double) {
                runOnUiThread {
                    binding.voiceWave.updateVolume(db)
                }
            }
        })


        binding.titleText.setOnClickListener {
            trackHdEventButtonClick(this, R.string.statistic_voice_changer, R.string.statistic_tag)
            val tag = binding.tagInput.text.toString()
            // Caps tags at 99: with 98 tags a click adds the 99th, and with 99 a toast is shown.
            // addTag may still reject a tag, and then it shows the full tip.
            if (binding.voiceWave.tags.size < 99) {
                binding.voiceWave.addTag(tag, viewModel.recordTimeFlow.value) { showRecordFullTip() }
            } else {
                this.showToastRes(R.string.add_tag_max_tip)
            }
        }

        // This is the save action. A logged-out user on the gated channel stores CLICK_SAVE and
        // goes through login first.
        binding.subtitleText.setOnClickListener {
            if (ChannelResolver.isHuawei(this@VoiceChangerRecorderActivity) && !accountManager.isLoggedIn()) {
                pendingAction = PendingAction.CLICK_SAVE
                repository.registerUseCase(
                    OneKeyOperateUseCase(
                        LoginType.OneKeyLogin,
                        MainActivity::class.java.simpleName
                    )
                )
            } else {
                stopRecording()
            }
        }
        //引导
        guideHelper.showGuide(binding.ivGuide)

        binding.bottomText.text = (selectRecordEffectDialog.loadSelectedEffect().text)
        binding.optionsLayout.setOnClickListener {
            guideHelper.hideGuide(binding.ivGuide)
            // The callback is set again before each show so the icon reflects the on/off result of
            // this dialog.
            selectRecordEffectDialog.setResultCallback {
                if (it) {
                    binding.recordIcon.setImageResource(R.drawable.ve_effect_on)
                } else {
                    binding.recordIcon.setImageResource(R.drawable.ve_effect_off)
                }
            }
            // After a pick, the label, the tracking event, the toast and the view model's filter
            // all switch to the chosen effect.
            selectRecordEffectDialog.show2(this, viewModel.isStarted()) {
                binding.bottomText.text = (it.text)
                trackHdEventButtonClick(
                    this, R.string.statistic_voice_changer,
                    recorderHelper.getFilterNameRes(it.type)
                )
                val message = getString(R.string.format_switch_to_effect)
                this.showLongToastText(java.lang.String.format(message, it.text))
                viewModel.applyMusicFilter(it.type)
            }
        }

        // A save result broadcasts the new item, opens the main screen on it and closes this one.
        viewModel.reviewArgLive.observe(this) {
            BroadcastSender.sendCreateNewItem()

            ToastManager.showTextRes(R.string.toast_convert_saved)

            GotoActivityUtil.gotoMainActivityWithItem(
                this, it
            )
            finish()
        }

        binding.titleLayout.btnTitleBarRight.setDebouncedClickListener {

            trackHdEventButtonClick(this,
                getString(R.string.statistic_voice_changer),
                "",
                getString(R.string.statistic_record_setting))
            recordSettingLauncher.launch(
                RecordSettingActivity.newIntent(this@VoiceChangerRecorderActivity, R.string.source_page_voice_changer)
            )
        }

        // Each tick updates the notification time. From the first tick above 60000 ms, every tick
        // repeats the limit check. A logged-out user on the gated channel stores
        // TRIAL_PERIOD_ENDED and returns, so the limit waits for login. Everyone else goes
        // straight to onTrialPeriodEnded.
        launchRepeatOnLifecycle(viewModel.recordTimeFlow, Lifecycle.State.CREATED) { time ->
            Logger.e("VoiceChangerRecorderActivity", "liveRecorderTime $time ")
            toastHelper.updateElapsedTime(time)
            // Users without VIP may record for one minute only
            if (time > 60000L) {
                if (ChannelResolver.isHuawei(this@VoiceChangerRecorderActivity) && !accountManager.isLoggedIn()) {
                    pendingAction = PendingAction.TRIAL_PERIOD_ENDED
                    if (!accountManager.isVip() && AliAuthManager(this@VoiceChangerRecorderActivity).isEnvAvailable()) {
                        repository.registerUseCase(
                            OneKeyOperateUseCase(
                                LoginType.OneKeyLogin,
                                MainActivity::class.java.simpleName
                            )
                        )
                    }
                    return@launchRepeatOnLifecycle
                }
                onTrialPeriodEnded()
            }
        }

    }

    private fun toggleRecording2() {
        if (viewModel.isRecordingActive()) {
            viewModel.stopRecording()
        } else {
            startRecording()
        }
    }

    /**
     * Blank text, including whitespace only, falls back to the hint; otherwise the untrimmed text
     * is used. Either way the name is only stored after recording has started.
     */
    private fun saveTitleFromEditText() {
        binding.titleLayout.titleBarText.let { saveTitleAfterExit3 ->
            if (saveTitleAfterExit3.text.trim().isEmpty()) {
                if (viewModel.isStarted()) {
                    viewModel.fileNameLive.value = saveTitleAfterExit3.hint.toString()
                }
            } else {
                if (viewModel.isStarted()) {
                    viewModel.fileNameLive.value = saveTitleAfterExit3.text.toString()
                }
            }
        }
    }

    private fun showRecordFullTip() {
        this.showToastRes(R.string.add_tag_full_tip)
    }

    /**
     * Anything under 1000 ms is rejected with a toast and a failed event, and recording is not
     * paused, so 999 ms fails while 1000 ms passes. Longer recordings are paused and the wave
     * stops.
     */
    private fun stopRecording() {

        if (viewModel.getRecordTimeMs() < TimeUnit.SECONDS.toMillis(
                1L
            )
        ) {
            this.showLongToastRes(R.string.save_recorder_fail_too_short)
            trackFileEventNoDuration(
                this, R.string.statistic_voice_changer,
                R.string.speed_tone_change, HdIO.Input,
                viewModel.getRecordedFile(), HdTaskResult.Fail
            )
            return
        } else {
            if (!viewModel.isSaveOnStop) {
                trackButtonClick(R.string.statistic_voice_changer_page, R.string.statistic_save)
            } else {
                viewModel.isSaveOnStop = true
            }
            viewModel.pauseRecording()
            binding.voiceWave.stopWave()
        }

    }

    /**
     * The audio source setting is applied before the recorder starts, so it takes effect for this
     * session.
     */
    private fun startRecording() {
        val audioResId = getAudioSource(this@VoiceChangerRecorderActivity)
        viewModel.applyVolume(audioResId)

        requestNotificationPermission3()

        viewModel.startRecording()

    }


    /**
     * Keeps resumeStateLive equal to the VIP flag on every user-info change.
     */
    private fun loadUserInfo() {
        subscribeUserInfoChange {
            viewModel.resumeStateLive.value = accountManager.isVip()
        }
    }

    /**
     * Recordings over one second ask first. Ok finishes the screen, Cancel stays, and Other saves
     * through subtitleText; both Ok and Cancel log a cancelled event. Shorter recordings finish at
     * once.
     */
    override fun onBackPressed() {
        exitDialogHelper.dismissIfShowing()
        if (viewModel.isDurationOverOneSecond) {
            exitDialogHelper.showExitDialog(true){
                when(it){
                    OkCancelResult.Ok->{
                        trackFileEventNoDuration(
                            this, R.string.statistic_voice_changer,
                            R.string.speed_tone_change, HdIO.Input,
                            viewModel.getRecordedFile(), HdTaskResult.Cancelled
                        )
                        finish()
                    }
                    OkCancelResult.Cancel->{
                        trackFileEventNoDuration(
                            this, R.string.statistic_voice_changer,
                            R.string.speed_tone_change, HdIO.Input,
                            viewModel.getRecordedFile(), HdTaskResult.Cancelled
                        )
                    }
                    OkCancelResult.Other->{
                        binding.subtitleText.callOnClick()
                    }
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Only successful results replay pendingAction; the subscription is kept with the activity's
     * disposables.
     */
    private fun subscribeLoginResult() {
        repository
            .observeExisting(LoginResultUseCase::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { u ->
                Logger.e("VoiceChangerRecorderActivity", "subscribeLoginResultUseCase ${u.success}")
                if (u.success) {
                    handlePendingAction(pendingAction)
                }
            }
            .let { addDisposable(it) }
    }

    /**
     * The explanation popup shows at most once across launches, because the flag is saved before
     * showing it. Later calls from startRecording do nothing while permission stays missing.
     */
    private fun requestNotificationPermission3() {
        if (!XXPermissions.isGranted(
                this,
                Permission.NOTIFICATION_SERVICE
            )
        ) {
            if (!NotificationDescPrefs.isShowed()) {
                NotificationDescPrefs.setShowed(true)
                NotificationPopupHelper.show(this) {
                    requestScreenCapture()
                }
            }
        }
    }

    /**
     * Closes any earlier dialog first so only one tip dialog stays open.
     */
    private fun showLoadingDialog() {
        dialogHelper?.dismiss()
        dialogHelper = DialogUtils.showTipDialog(this, getString(R.string.ve_loading))
    }

    override fun onPause() {
        super.onPause()
        recordPermissionGranted = XXPermissions.isGranted(this, Permission.RECORD_AUDIO)
                && XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The popup is dismissed only if both permissions were already granted at the last pause. The
     * notification message is then set from the current permission state.
     */
    override fun onResume() {
        super.onResume()
        if (recordPermissionGranted) {
            if (NotificationPopupHelper.isShowing()) {
                NotificationPopupHelper.dismiss()
            }
        }
        if (!PermissionUtil.hasPermissions(this, PermissionCheckModel.recordAndStoragePermissions)) {
            toastHelper.updateMessage(getString(R.string.no_record_permission_tip))
        } else {
            toastHelper.clearErrorAndNotify()
        }

        viewModel.onLifeResume()

    }

    /**
     * Covers teardown without finish, such as recreation, where finish's cleanup never ran.
     */
    override fun onDestroy() {
        Logger.e("VoiceChangerRecorderActivity", "onDestroy")
        // Destroyed without finish (e.g. recreation): the receivers are released here instead.
        if (!isFinishing) {
            unregisterHeadsetReceiver()
            statusBarReceiver.unregister(this)
        }
        super.onDestroy()
    }

    companion object
}

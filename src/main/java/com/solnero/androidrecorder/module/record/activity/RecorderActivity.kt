/*
 * Runs one recording session screen: a toggle in the layout starts and pauses audio, while the
 * title bar, record button and notification buttons handle naming, tagging and saving. Turning the
 * toggle on asks for record and storage permissions, then applies the audio source from
 * SettingsPrefs and starts the AudioRecorder. The recorder's callbacks send elapsed time, volume
 * and state back to the view model, wave view and notification. Saving first checks the length,
 * name and target file, then stops the recorder; onRecordSuccess copies the output on the IO
 * dispatcher and opens the review screen. The file name lives in RecorderViewModel, and the title
 * bar field reads and writes it.
 */
package com.solnero.androidrecorder.module.record.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaRecorder
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.audio.AudioRecorder
import app.broadcast.BroadcastSender
import callback.AudioRecorderCallback
import com.pridaria.audio.core.NotificationStatusBarReceiver
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.function.statistics.shence.getNotificationStationRecorderName
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackNotificationButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.dialog.ExitDialogManager
import com.solnero.androidrecorder.notification.NotificationDescPrefs
import com.solnero.androidrecorder.notification.NotificationPopupHelper
import com.solnero.androidrecorder.view.dialog.OkCancelResult
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRecorderBinding
import app.edit.RevertTextWatcher
import edit.clearText
import app.ui.text.enableEditing
import app.ui.text.moveCursorToEnd
import ext.setSelectionEnd
import storage.getMusicFile
import app.keyboard.KeyboardHeightWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle.launchRepeatOnLifecycle
import navigation.gotoAudioReview
import ui.toast.ToastManager
import permission.PermissionUtil
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs
import app.veldato.RecSdkManager
import app.recorder.RecSdkManager2
import app.recorder.SoundSettings
import app.share3.AudioFileSaver
import app.share3.RecorderServiceModel
import app.window.ScreenWakeUtils
import session.RecordSessionHolder
import app.audio2.TimeConverter
import app.ui.showLongToastRes
import app.ui.showToastRes
import app.tracking.trackFileEvent
import util.ActivityReleaseHelper
import app.util.HeadsetUtils
import app.util.Logger
import ext.onClick
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Also serves as the AudioRecorder callback. The state, volume, time and abnormal callbacks move
 * onto the main thread before they touch views or the view model.
 */
@AndroidEntryPoint
class RecorderActivity : BaseBlankActivity(), AudioRecorderCallback {

    // ===== UI 与状态 =====
    private lateinit var binding: ActivityRecorderBinding

    /**
     * Injected by Hilt during super.onCreate, so it is ready before the binding is set up. It
     * holds the session flag, file name and elapsed time that this screen reads.
     */
    @Inject
    lateinit var viewModel: RecorderViewModel

    /**
     * Supplies the output format for both the existence check in startRecording and the file
     * written in saveAudioToFile, so both build the same path.
     */
    @Inject
    lateinit var profileRecorder: RecorderSettings

    // ===== 录音 & 相关工具 =====
    private val audioController: AudioRecorder by lazy {
        AudioRecorder(this, this)
    }

    /**
     * Drives the recording service notification: it is started in initNotification, updated with
     * state, elapsed time and messages, and stopped by the exit action.
     */
    private val notificationController: RecorderServiceModel by lazy {
        RecorderServiceModel()
    }

    /**
     * Delivers notification button actions to onNotificationAction. It is registered in
     * initNotification, also receives intents from onNewIntent, and is unregistered during
     * teardown.
     */
    private val statusBarReceiver: NotificationStatusBarReceiver by lazy {
        NotificationStatusBarReceiver()
    }

    private val exitDialog: ExitDialogManager by lazy {
        ExitDialogManager(this)
    }

    /**
     * The returned ActivityResult is never read; coming back from settings just triggers
     * onHeadsetResult.
     */
    private val recordSettingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onHeadsetResult(it)
    }

    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(
                this,
                context,
                intent
            )
            // Skips view updates once the activity is finishing.
            if (isFinishing) return
            when (intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // The state extra is 1 when a headset is plugged in and 0 when it is removed;
                    // a missing extra reads as -1 and counts as unplugged.
                    val isPlugged = intent.getIntExtra("state", -1) == 1
                    // The icon shows only when a headset is plugged in and the configured source
                    // is MIC. A plugged headset with any other source hides it.
                    val isBlueToothEnabled =
                        isPlugged && SettingsPrefs.getAudioSource(this@RecorderActivity) == MediaRecorder.AudioSource.MIC
                    binding.ivHeadsetPlug.visibility =
                        if (isBlueToothEnabled) View.VISIBLE else View.GONE
                }
            }
        }
    }

    // ===== 生命周期 =====
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        // Keeps the screen on while this window is shown.
        ScreenWakeUtils.keepScreenOn(window)
        // 初始化 DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        // Lets the layout observe view model LiveData with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        SoundSettings.setSampleNotification(false)

        viewModel.setViewCallback(bindLifecycle())

        // Sets the file type on the shared AppSettings instance for this screen.
        AppSettings.getInstance().fileType = "RECORDER"
        // Reset to false on every create; resumeRecording sets it to true once audio is started.
        SoundSettings.setRecorded(false)
        val toolbarIncludeLayoutBinding = binding.titleLayout

        // 声音源
        toolbarIncludeLayoutBinding.closeImage.setImageResource(R.drawable.cancel)
        // Shows the current audio source label; onHeadsetResult refreshes it after the settings
        // screen returns.
        toolbarIncludeLayoutBinding.counterText.text =
            SettingsPrefs.getCurrentAudioSourceLabel(this)

        initNotification()

        initViews()
        initFileNameEdit()
        initClick()
        // Headset 广播
        registerHeadsetReceiver()
    }

    private fun initClick() {
        Logger.e(TAG, "initClick ")

        // The record button adds a tag, the title text runs the save path, and the title bar panel
        // acts as back.
        binding.recordButtonIcon.setOnClickListener { onRecordButtonClick(it) }

        binding.titleText.setOnClickListener { onTaskButtonClick(it) }

        binding.titleLayout.panelLayout.setOnClickListener { onBackButtonClick(it) }
    }

    @SensorsDataInstrumented
    private fun onRecordButtonClick(view: View) {
        // 神策事件：添加标签
        trackHdEventButtonClick(
            this,
            R.string.statistic_recorder,
            R.string.hd_sensors_button_action_recording_stop_recording,
        )

        // Caps tags at 99. With 98 tags one more is added; at 99 the limit toast shows instead.
        // Each tag uses the shown duration text and the view model's elapsed time.
        if (binding.voiceWave.tags.size < 99) {
            binding.voiceWave.addTag(binding.durationText.text.toString(), viewModel.elapsedTime.value) {
                showRecordStartToast()
            }
        } else {
            showLongToastRes(R.string.pcm_file_tag_greater_than_99)
        }
    }

    private fun showRecordStartToast() {
        showLongToastRes(R.string.pcm_file_tag_success)
    }

    @SensorsDataInstrumented
    private fun onTaskButtonClick(view: View) {
        // 神策事件：保存任务
        trackTask(
            R.string.statistic_save_task
        )
        // Saving only proceeds while a session is active; otherwise the invalid-file toast shows.
        if (viewModel.isRecording()) {
            startRecording()
        } else {
            showLongToastRes(R.string.pcm_file_invalid)
        }
    }

    @SensorsDataInstrumented
    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    // 文件名为空时使用提示文字作为文件名
    private fun saveFileName() {
        val editText = binding.titleLayout.titleBarText
        val text = editText.text
        // A blank or whitespace-only name falls back to the hint (the current name while none is
        // set). Nothing is stored while no session is active.
        if (text.trim().length == 0) {
            if (viewModel.isRecording()) {
                viewModel.setFileName(editText.hint?.toString() ?: viewModel.getFileName())
            }
        } else if (viewModel.isRecording()) {
            viewModel.setFileName(editText.text.toString())
        }
    }

    // ===== 文件名编辑逻辑 =====
    private fun initFileNameEdit() {
        Logger.e(TAG, "initFileNameEditView")
        // Prefills the default name. The clear button stays hidden until the field loses focus.
        binding.titleLayout.titleBarText.setText(resources.getString(R.string.recorder_file_name_default_text_f))
        binding.titleLayout.backButton.visibility = View.GONE

        val editText = binding.titleLayout.titleBarText
        // The watcher reports through hasIllegal, and a true value shows the no_file_name toast.
        val textWatcher = RevertTextWatcher(editText) { hasIllegal ->
            if (hasIllegal) showLongToastRes(R.string.no_file_name)
        }
        binding.titleLayout.titleBarText.addTextChangedListener(textWatcher)

        binding.titleLayout.titleBarText.setOnFocusChangeListener { v, hasFocus ->
            onFileNameFocusChange(v, hasFocus)
        }

        // 录制中回填文件名
        viewModel.getFileNameLiveData().observe(this) {
            val isRecording = viewModel.isRecording()
            if (isRecording) {
                binding.titleLayout.titleBarText.setText(it)
            } else {
                binding.titleLayout.backButton.visibility = View.GONE
            }
        }

        binding.titleLayout.backButton.setOnClickListener {
            onFileNameClearClick(it)
        }

        // When the keyboard hides, the cursor moves to the end, the wave view is clicked and
        // saveFileName stores the typed name, so closing the keyboard commits the name.
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                binding.titleLayout.titleBarText.setSelectionEnd()
                binding.voiceWave.callOnClick()
                saveFileName()
            }

            override fun onKeyboardShown(keyboardHeight: Int) {}
        })

    }

    private fun onFileNameFocusChange(v: View?, hasFocus: Boolean) {
        Logger.e(TAG, "setOnFocusChangeListener  $hasFocus")
        // Gaining focus hides the clear button and puts the cursor at the end; losing focus shows
        // the button again.
        if (hasFocus) {
            binding.titleLayout.backButton.visibility = View.GONE
            binding.titleLayout.titleBarText.moveCursorToEnd()
        } else {
            binding.titleLayout.backButton.visibility = View.VISIBLE
        }
    }

    @SensorsDataInstrumented
    private fun onFileNameClearClick(v: View) {
        val editText = binding.titleLayout.titleBarText
        // The text is set and then cleared, so the field ends up empty with the current name as
        // its hint. For example, the name "abc" leaves an empty field hinting "abc"; left blank,
        // saveFileName falls back to that hint and the name stays "abc".
        editText.setText(viewModel.getFileName())
        editText.hint = viewModel.getFileName()
        editText.enableEditing()
        editText.clearText()
        v.visibility = View.GONE
    }

    private fun initNotification() {
        Logger.e(TAG, "initNotification ")
        // The service is started before the status bar receiver is registered, and only then does
        // the notification permission explanation get a chance to show.
        notificationController.startRecordService(this)
        // 状态栏广播
        statusBarReceiver.register(this) { onNotificationAction(it) }
        requestNotificationPermission2()
    }

    // ===== UI 初始化 =====
    private fun initViews() {
        Logger.e(TAG, "initViews ")

        // Sets the headset icon for the current state. Later changes come from headsetReceiver and
        // onHeadsetResult.
        updateHeadsetIcon()

        // 录制状态观察
        viewModel.recordingActive.observe(this) { liveIsRecordClick: Boolean ->
            Logger.e(TAG, "liveIsRecordClick  $liveIsRecordClick")
            // Each time the session becomes active, the field is refilled with the view model's
            // name.
            if (liveIsRecordClick) {
                binding.titleLayout.titleBarText.setText(viewModel.getFileName())
            }
        }

        // Collects the toggle's checked flow while the activity is at least CREATED. True requests
        // permissions and then records; false pauses.
        launchRepeatOnLifecycle(binding.touchView.checkFlow, Lifecycle.State.CREATED) { touch ->
            if (touch) {
                // Only the first switch-on marks the session active and shows the clear button;
                // later resumes skip this.
                if (!viewModel.isRecording()) {
                    viewModel.setRecordingActive(true)
                    binding.titleLayout.backButton.visibility = View.VISIBLE
                }
                trackTaskStart()
                val hasPermissions =
                    PermissionUtil.hasPermissions(this, PermissionCheckModel.recordAndStoragePermissions)
                if (!hasPermissions) {
                    // The loading background shows only while permissions are still missing,
                    // before the request result arrives.
                    binding.touchView.setBackgroundResource(R.drawable.shape_rect_loading)
                }
                // When permission is granted, the background turns green and onRecordReady starts
                // audio. When it is denied, the toggle is switched back off.
                permissionHelper.requestPermissionsWithDenied(this, {
                    binding.touchView.setBackgroundResource(R.drawable.shape_rect_green)
                    onRecordReady()
                }, {
                    binding.touchView.setCheck(false)
                }, PermissionCheckModel.recordAndStoragePermissions)
            } else {
                // Switching off pauses the recorder and stops the wave.
                pauseRecording()
            }
        }
        binding.voiceWave.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)
        // The wave stays still until resumeRecording starts it.
        binding.voiceWave.stopWave()

        val headerLayout = binding.titleLayout.btnTitleBarRight
        headerLayout.onClick {
            // 神策事件：跳转设置
            val string = getString(R.string.statistic_recorder)
            val string1 = getString(R.string.statistic_record_setting)
            trackHdEventButtonClick(this, string, "", string1)
            val intent = RecordSettingActivity.newIntent(this, R.string.recorder_setting_title)
            // Launching through recordSettingLauncher means the return refreshes the source label
            // and headset icon.
            recordSettingLauncher.launch(intent)
        }

        viewModel.hintVisible.observe(this) { _: Boolean -> }
    }

    private fun onHeadsetResult(result: ActivityResult) {
        // The result is ignored. Settings may have changed the audio source, so the label and icon
        // are re-read from SettingsPrefs.
        binding.titleLayout.counterText.text =
            SettingsPrefs.getCurrentAudioSourceLabel(this)
        updateHeadsetIcon()
    }


    private fun openAudioReviewAndFinish(audioReviewArgItem: AudioReviewArgItem) {
        // Broadcasts the new item, shows a toast and opens review before calling finish, which
        // then runs the full teardown.
        BroadcastSender.sendCreateNewItem()
        ToastManager.showTextRes(R.string.import_file_success)
        gotoAudioReview(this, audioReviewArgItem)
        finish()
    }

    /**
     * 更新音量波形
     */
    private fun updateVolume(volume: Double) {
        // Called on the UI thread from onAudioRecorderModelVolumeChange. The same level goes to
        // both the wave and the view model.
        binding.voiceWave.addVolume(volume)
        viewModel.onSoundLevel(volume)
    }

    // ===== 录音结束流程 =====
    override fun onRecordSuccess() {
        // The file is written from this success callback, not directly from the save button.
        saveAudioToFile()
    }

    override fun onRecordFailed(code: Int, message: String?) {
        // Only code -11 switches the toggle off and hides the duration; other failure codes change
        // nothing here.
        if (code == -11) {
            binding.touchView.setCheck(false)
            binding.durationText.visibility = View.INVISIBLE
        }
    }

    override fun finish() {
        Logger.e(TAG, "finish")
        // Runs the teardown on the UI thread, since finish can be reached from callbacks such as
        // saveAudioToFile's result.
        runOnUiThread {
            finishRecorder()
        }
    }

    private fun showRecordStateToast(state: Int) {
        // The state value is passed straight through as a string resource id.
        showLongToastRes(state)
    }

    // ===== 生命周期兜底 =====
    override fun onResume() {
        super.onResume()
        // 重新进入前台时，如果之前拿到权限，关掉正在显示的通知引导弹窗
        if (hasPermissions) {
            if (NotificationPopupHelper.isShowing()) {
                NotificationPopupHelper.dismiss()
            }
        }
        // 根据权限更新通知栏提示
        checkStoragePermission()
    }

    override fun onPause() {
        super.onPause()
        // True only when both RECORD_AUDIO and READ_EXTERNAL_STORAGE are granted at the moment of
        // pausing.
        hasPermissions = XXPermissions.isGranted(
            this,
            Manifest.permission.RECORD_AUDIO
        ) && XXPermissions.isGranted(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onDestroy() {
        Logger.e(TAG, "onDestroy")
        // Destroyed without finish (e.g. recreation): the same teardown runs, minus the finish.
        if (!isFinishing) {
            releaseRecorder()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Any dialog already shown is dismissed first, so repeated back presses never stack
        // dialogs.
        exitDialog.dismissIfShowing()
        // A null value counts as false and finishes at once. When true, Ok finishes and Other
        // saves first.
        if (viewModel.hasLongRecording.value == true) {
            exitDialog.showExitDialog(true) {
                when (it) {
                    OkCancelResult.Ok -> finish()
                    // Clicking the title text runs onTaskButtonClick, which is the same save path
                    // as the on-screen button.
                    OkCancelResult.Other -> binding.titleText.callOnClick()
                    else -> {}
                }
            }
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Notification taps that reach this activity as a new intent are forwarded to the status
        // bar receiver.
        statusBarReceiver.handleIntent(intent)
    }

    private fun checkStoragePermission() {
        // The notification shows a permission hint while record or storage permission is missing;
        // otherwise its error is cleared.
        if (!PermissionUtil.hasPermissions(this, PermissionCheckModel.recordAndStoragePermissions)) {
            val contentText = getString(R.string.notification_tips_storage_and_recorder)
            notificationController.updateMessage(contentText)
        } else {
            notificationController.clearErrorAndNotify()
        }
    }

    private fun onNotificationAction(action: String) {
        Logger.e(TAG, "notificationActionObserver: $action")
        // The status of the notification's recorder item, used to name the tracked button.
        val itemName = notificationController.mNotifyRecorderItem.status
        when {
            "TYPE_RECORD" == action -> {
                val buttonName =
                    getNotificationStationRecorderName(itemName)
                trackNotificationButtonClick(itemName, buttonName)
                // Without permission, the notification shows a hint and the action stops before
                // any permission request is made.
                if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                    val contentText =
                        getString(R.string.notification_tips_storage_and_recorder)
                    notificationController.updateMessage(contentText)
                    return
                }
                notificationController.clearErrorAndNotify()
                permissionHelper.requestPermissionsGrantedOnly(
                    this,
                    {
                        val touchView = binding.touchView
                        // Flips the toggle relative to the current checkFlow value; !! throws if
                        // the flow holds null.
                        touchView.setCheck(!binding.touchView.checkFlow.value!!)
                    },
                    PermissionCheckModel.recordAndStoragePermissions
                )
            }

            "TYPE_SAVE" == action -> {
                trackNotificationButtonClick(itemName, R.string.hd_sensors_button_action_recording_save_recording)
                if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                    val contentText =
                        getString(R.string.notification_tips_storage_and_recorder)
                    notificationController.updateMessage(contentText)
                    return
                }
                // Unlike TYPE_RECORD, this branch does not clear the notification error before
                // saving.
                permissionHelper.requestPermissionsGrantedOnly(
                    this,
                    { startRecording() },
                    PermissionCheckModel.recordAndStoragePermissions
                )

            }

            "TYPE_ADD_TAG" == action -> {
                trackNotificationButtonClick(itemName, R.string.notification_add_tag)
                // Reuses the record button click, so the 99-tag cap and tracking apply here as
                // well.
                binding.recordButtonIcon.callOnClick()
            }

            "TYPE_APP" == action -> {
                trackNotificationButtonClick(itemName, R.string.notification_back_to_app)
            }

            "TYPE_LOGO" == action -> {
                trackNotificationButtonClick(itemName, R.string.notification_logo)
            }

            "TYPE_EXIT" == action -> {
                trackNotificationButtonClick(itemName, R.string.notification_exit)
                // Only stops the service; the activity itself stays open.
                notificationController.stopRecordService(this)
            }
        }
    }

    private fun startRecording() {
        val touchView = binding.touchView
        // The toggle is switched off before the checks, so it stays off even when a check then
        // rejects the save.
        touchView.setCheck(false)
        // For example, 999 ms elapsed is under 1000 ms, so the too-short toast shows and the
        // recorder is not stopped; 1000 ms passes.
        if (viewModel.getElapsedMillis() < TimeUnit.SECONDS.toMillis(1)) {
            showToastRes(R.string.toast_save_audio_less_one_second)
            return
        }
        val fileName = viewModel.getFileName()
        // Example: name "abc" with output format "mp3" gives "<music folder>/abc.mp3". This must
        // match the path built in saveAudioToFile.
        val file = getMusicFile(fileName, profileRecorder.getOutputFormat())
        if (file.name.isEmpty()) {
            showLongToastRes(R.string.file_name_invalid)
            return
        }
        // An existing file is never overwritten; the user has to choose another name first.
        if (file.exists()) {
            showLongToastRes(R.string.file_already_exists)
            return
        }
        trackHdEventButtonClick(this, R.string.statistic_recorder, R.string.hd_sensors_button_action_recording_save_recording)
        // Elapsed time is reported in whole seconds through TimeConverter.
        trackFileEvent(this, R.string.statistic_recorder, R.string.hd_sensors_view_recording_button,
            HdIO.Input, file, TimeConverter.millisToSecondsInt(viewModel.getElapsedMillis()).toLong(), HdTaskResult.Success
        )
        // No file is written here; the copy is made in saveAudioToFile, which is reached from
        // onRecordSuccess.
        audioController.stopRecording()
    }

    private fun resumeRecording() {
        // The timer is restarted on both resume and pause. Resume passes state 1 to the
        // notification, while pause passes 2.
        viewModel.restartTimer()
        notificationController.setRecordState(1)
        binding.durationText.visibility = View.VISIBLE
        binding.voiceWave.startWave()
        SoundSettings.setRecorded(true)
        audioController.startRecording()
    }

    private fun pauseRecording() {
        viewModel.restartTimer()
        notificationController.setRecordState(2)
        binding.voiceWave.stopWave()
        audioController.pauseRecording()
    }

    private fun updateHeadsetIcon() {
        // Uses the same rule as headsetReceiver, but reads the current connection from
        // HeadsetUtils instead of a broadcast.
        binding.ivHeadsetPlug.visibility =
            if (HeadsetUtils.isHeadsetConnected(this) && SettingsPrefs.getAudioSource(this) == MediaRecorder.AudioSource.MIC) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "RecorderActivity"
    }

    private fun trackTaskStart() {
        // Records both a button click and a task start each time the toggle turns on.
        trackHdEventButtonClick(
            this,
            R.string.statistic_recorder,
            R.string.hd_sensors_button_action_recording_start_recording,
        )

        trackTask(
            R.string.hd_sensors_task_action_recording_start_recording
        )
    }

    /**
     * Written in onPause and read in onResume.
     */
    private var hasPermissions: Boolean = false

    /**
     * Teardown runs before super.finish: the SDK is released, the wave is stopped, the headset
     * receiver is unregistered, the recorder is stopped (a left recording is dropped with its PCM
     * copy), then the notification callback and the
     * session holder are cleared. onDestroy repeats this teardown only when finish was not called.
     */
    private fun finishRecorder() {
        releaseRecorder()
        super.finish()
    }

    private fun releaseRecorder() {
        RecSdkManager.getInstance().release()
        binding.voiceWave.stopWave()
        unregisterHeadsetReceiver()
        // A recording still running is left: its end is no longer heard here, so it is not saved.
        RecSdkManager2.setListener(null)
        audioController.stopRecording()
        ActivityReleaseHelper.release(this)
        statusBarReceiver.unregister(this)
        RecordSessionHolder.clear()
    }

    private fun saveAudioToFile() {
        // The name and target file are read once on the main thread. The getMusicFile call matches
        // the one in startRecording, so this is the path that was checked there.
        val audioItem = viewModel.getFileName()
        val targetFile = getMusicFile(audioItem, profileRecorder.getOutputFormat())

        // 协程绑定当前 Lifecycle，Activity 销毁会取消协程
        lifecycleScope.launch {
            // Volume and tags are read from the view before the work moves to the IO dispatcher.
            val volume = binding.voiceWave.voiceVolume
            val tags = binding.voiceWave.tags

            // Builds the review item off the main thread from the recorder's output file, the
            // target, the name, volume, tags and format.
            val item = withContext(Dispatchers.IO) {
                AudioFileSaver.saveAudio(
                    audioController.outputFile,
                    targetFile,
                    audioItem,
                    volume,
                    tags,
                    profileRecorder.getOutputFormat()
                )
            }

            openAudioReviewOnUi(item)
        }
    }

    private fun openAudioReviewOnUi(resultItem: AudioReviewArgItem) {
        // Opens review and finishes on the UI thread.
        runOnUiThread { openAudioReviewAndFinish(resultItem) }
    }

    private fun registerHeadsetReceiver() {
        // 注册耳机广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        // Registered once in onCreate and unregistered in releaseRecorder.
        registerReceiver(headsetReceiver, intentFilter)
    }

    private fun unregisterHeadsetReceiver() {
        // 取消注册耳机广播
        unregisterReceiver(headsetReceiver)
    }

    private fun requestNotificationPermission2() {
        // Checks the NOTIFICATION_SERVICE string through XXPermissions.
        if (!XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE")) {
            if (!NotificationDescPrefs.isShowed()) {
                // The flag is set before the popup shows, so the explanation appears at most once,
                // even if the popup is dismissed without action. This holds across both callers,
                // initNotification and onRecordReady.
                NotificationDescPrefs.setShowed(true)
                NotificationPopupHelper.show(this) {
                    requestNotificationPermission()
                }
            }
        }
    }

    private fun onRecordReady() {
        // 按当前音源设置重新开始录音
        audioController.setAudioSource(SettingsPrefs.getAudioSource(this))
        requestNotificationPermission2()
        resumeRecording()
    }

    override fun onAudioRecorderModelBytes(pcm: ByteArray) {
    }

    override fun onAudioRecorderState(state: Int) {
        // Moves state toasts onto the UI thread.
        runOnUiThread {
            showRecordStateToast(state)
        }
    }

    override fun onAudioRecorderModelVolumeChange(pcmVolumeDb: Double) {
        runOnUiThread {
            updateVolume(pcmVolumeDb)
        }
    }

    override fun onAudioRecorderTime(elapsedMillis: Long) {
        // Runs on the main dispatcher in lifecycleScope, so ticks that arrive after destruction
        // are dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.updateElapsed(elapsedMillis)
            notificationController.updateElapsedTime(elapsedMillis)
        }
    }

    override fun onAudioRecorderAbnormal(abnormalType: RecordAbnormalType?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Only DEFAULT switches the toggle off; null and other types are ignored here.
            if (abnormalType == RecordAbnormalType.DEFAULT) {
                binding.touchView.setCheck(false)
            }
        }
    }

}

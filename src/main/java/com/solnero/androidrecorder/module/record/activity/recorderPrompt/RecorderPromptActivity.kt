/*
 * Runs a recording screen where the user types or imports prompt text that scrolls automatically
 * while audio is recorded. Toggling `touchView` emits on `checkFlow`. The collector in
 * `onInitView` copies each value into `viewModel.savingLiveData`, and `initRecorder` turns that
 * into resume or pause on `AudioRecorder` plus start or stop of the auto-scroller. Stopping goes
 * through the `labelTitle` click. The `onRecordSuccess` callback then calls `saveRecording`, and
 * `audioArgLiveData` opens the review screen and finishes. Notification-bar actions arrive through
 * `notificationReceiver` and replay the same view clicks. Imported files go to `fileToTextModel`
 * for text conversion, and encrypted ones first ask for a password.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.showLongToastRes
import app.ui.showToastRes
import app.util4.ViewAnimationHelper
import app.audio.AudioRecorder
import app.broadcast.BroadcastSender
import com.pridaria.audio.core.NotificationStatusBarReceiver
import com.welbevel.utilslib.utils.LogUtils
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.enums.RecordAbnormalType
import com.solnero.androidrecorder.data.usecase.FileToTextUseCase
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.RecordSettingActivity
import com.solnero.androidrecorder.module.record.dialog.ExitDialogManager
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.notification.NotificationDescPrefs
import com.solnero.androidrecorder.notification.NotificationPopupHelper
import com.solnero.androidrecorder.view.dialog.OkCancelResult
import com.solnero.androidrecorder.view.dialog.PasswordDialog
import com.solnero.androidrecorder.view.dialog.TipDialog
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.showConfirmDialog
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityRecorderPromptBinding
import app.edit.RevertTextWatcher
import edittext.showCursor
import app.lifecycle.launchRepeatOnLifecycle
import prefs.textsize.RecorderPromptPrefs
import app.keyboard.KeyboardHeightWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.RecordSessionHolder
import app.navigation.GotoActivityUtil
import navigation.gotoAudioReview
import app.share3.RecorderServiceModel
import permission.PermissionUtil
import callback.AudioRecorderCallback
import app.prefs3.AppSettings
import app.prefs3.RecorderSettings
import app.prefs3.SettingsPrefs.getAudioSource
import app.prefs3.SettingsPrefs.getCurrentAudioSourceLabel
import app.veldato.RecSdkManager
import app.recorder.SoundSettings
import app.window.ScreenWakeUtils
import selector.SystemImageSelector
import selector.SystemOtherFileSelector
import media.util.FileUtils2
import tracking.toAudioNameRes
import app.ui.text.countGraphemes
import app.ui.text.disableFocus
import app.ui.text.enableEditing
import app.ui.text.moveCursorToEnd
import app.ui.text.setHintParts
import textsize.getSelectionOffset
import textsize.setTextSizeSp
import ui.toast.ToastManager
import app.tracking.trackFileEventNoDuration
import util.ActivityReleaseHelper
import app.util.HeadsetUtils
import app.util.Logger
import dialog.dismissSafely
import app.util4.ActivityUtils
import ui.onSingleClick
import dialog.showSafely
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class RecorderPromptActivity : Hilt_RecorderPromptActivity(), AudioRecorderCallback {
    /**
     * Assigned in `onCreate` before any other setup step, because every listener and observer
     * below reads views through it.
     */
    lateinit var binding: ActivityRecorderPromptBinding
    /**
     * Snapshot taken in `onPause` of whether `RECORD_AUDIO` and `READ_EXTERNAL_STORAGE` were
     * granted; `onResume` reads it. It starts false, so the first `onResume` never dismisses the
     * popup.
     */
    private var permissionsGranted = false
    /**
     * Becomes true on the first checked emission in `onInitView`, the only assignment in this
     * class, so it is never reset afterwards. It gates the lottie visibility changes, re-enabling
     * the editor on pause, and title updates from `filePathLiveData`.
     */
    private var recording = false
    /**
     * Assigned in `onInitView`, which `onCreate` runs before `setupListeners` and `initRecorder`,
     * so the handlers registered there can reach it.
     */
    private lateinit var mAudioRecorderModel: AudioRecorder
    @Inject
    lateinit var fileToTextModel: FileToTextModel
    /**
     * The file picked for text conversion, kept so `onPasswordDialogConfirm` can retry it with a
     * password.
     */
    internal var recordedFile: File? = null

    private val backPressDialog by lazy { ExitDialogManager(this) }
    private val confirmDialog: BaseDialog by lazy { showConfirmDialog { } }

    @Inject
    lateinit var viewModel: RecorderPromptViewModel

    @Inject
    lateinit var recorderPromptPrefs: RecorderPromptPrefs

    @Inject
    lateinit var systemImageSelector: SystemImageSelector

    /**
     * Started with the settings' delay when saving turns true and stopped when it turns false;
     * `onStart` and `onStop` also restart or stop it while saving.
     */
    internal lateinit var recorderAutoScroller: AutoScroller
    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. On return from the settings screen it refreshes the
     * audio-source label and the headset icon, because both depend on the chosen source.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.titleLayout.counterText.text = getCurrentAudioSourceLabel(this)
        updateHeadsetTip()
    }
    /**
     * Drives the record-service notification: its status, elapsed time and message text.
     */
    private val recorderController by lazy { RecorderServiceModel() }
    private var messageDialog: DefaultTipDialog? = null

    /**
     * Routes the dialog's confirm button to `onPasswordDialogConfirm`.
     */
    internal val passwordDialog by lazy { PasswordDialog(this) { password -> onPasswordDialogConfirm(password) } }
    @Inject
    lateinit var recorderSettings: RecorderSettings

    /**
     * Registered in `initReceivers`. It is unregistered in `finish`, or in `onDestroy` when the
     * activity is not finishing, so only one of the two releases it.
     */
    private val notificationReceiver by lazy { NotificationStatusBarReceiver() }
    /**
     * Used as the import chooser. Confirm picks an image, other picks a file, and both first
     * request storage permission.
     */
    private val headsetTipDialog by lazy { TipDialog(this) }
    @Inject
    lateinit var systemOtherFileSelector: SystemOtherFileSelector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for the whole time this activity's window is shown.
        ScreenWakeUtils.keepScreenOn(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder_prompt)
        viewModel.setViewCallback(bindLifecycle())
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Reset to false in `finish`.
        SoundSettings.setSampleNotification(true)
        viewModel.progressLiveData.observe(this) {
            showToastRes(it)
        }
        AppSettings.getInstance().fileType = "RECORDER_PROMPT"
        SoundSettings.setRecorded(false)
        fileToTextModel.setViewCallback(bindLifecycle())
        // The same 6 is passed to `toAudioNameRes` when import results are tracked in
        // `observeLiveData`.
        fileToTextModel.sourcePage = 6
        updateHeadsetTip()
        // Unregistered in `finish` or `onDestroy`; `onDestroy` skips it when finishing, so it is
        // unregistered once.
        registerHeadsetReceiver()

        binding.titleLayout.apply {
            closeImage.setImageResource(R.drawable.selector_toolbar_close2)
            counterText.text = getCurrentAudioSourceLabel(this@RecorderPromptActivity)
        }
        // Starts the record service and hooks up notification actions before the views and the
        // recorder exist. Those actions only act later, when the receiver fires.
        initReceivers()
        // Must run before `setupListeners` and `initRecorder`, because it creates
        // `mAudioRecorderModel` and `recorderAutoScroller`, which their handlers use.
        onInitView()
        showTitleBar()
        initEditText()
        initFileNameEditView()
        setupListeners()
        initRecorder()
        viewModel.initCacheFile()
        observeLiveData()
    }

    override fun finish() {
        Logger.e("RecorderPromptActivity","finish")
        // Release order: SDK and settings flags first, then the views, then the file writer, then
        // the receivers and the session.
        RecSdkManager.getInstance().release()
        SoundSettings.setSampleNotification(false)
        binding.editText.disableFocus()
        // Unchecking emits false on `checkFlow`, the same path that pauses recording from the UI.
        binding.touchView.setCheck(false)
        mAudioRecorderModel.finishFileWriter()
        ActivityReleaseHelper.release(this)
        unregisterHeadsetReceiver()
        notificationReceiver.unregister(this)
        RecordSessionHolder.clear()
        super.finish()
    }

    override fun onDestroy() {
        Logger.e("RecorderPromptActivity","onDestroy")
        // Destroyed without finish (e.g. recreation): the receivers are released here instead.
        if (!isFinishing) {
            unregisterHeadsetReceiver()
            notificationReceiver.unregister(this)
        }
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Notification taps that reach this activity as a new intent go to the same receiver whose
        // callback is `handleActionType`.
        notificationReceiver.handleIntent(intent)
    }

    // Handles the actions sent from the notification bar
    private fun handleActionType(actionType: String) {
        // viewModel.isDirtyFlag marks that the next button action comes from the notification. The
        // button handlers then skip their own page-button tracking and clear the flag, so one tap
        // is not counted twice.
        val currentStatus = recorderController.mNotifyRecorderItem.status
        // Status 2 is the value `onInitView` sets through `setRecordState` when recording is
        // unchecked. Start taps are only tracked when the status is 0 or 2.
        when (actionType) {
            "TYPE_RECORD" -> {
                if (currentStatus == 0 || currentStatus == 2) {
                    viewModel.isDirtyFlag = true
                    trackButtonClick(
                        R.string.notification_recorder_prompter,
                        R.string.notification_start_record_prompter
                    )
                }
                // Without record and storage permission, the notification shows a hint and nothing
                // toggles, because no permission prompt is attempted from the notification.
                if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                    recorderController.updateMessage(getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                recorderController.clearErrorAndNotify()
                permissionHelper.requestPermissionsGrantedOnly(this, {
                    // Flips the checked state. `true` starts or resumes through the `checkFlow`
                    // collector and `false` pauses. `!!` requires `checkFlow` to hold a value.
                    binding.touchView.setCheck(!binding.touchView.checkFlow.value!!)
                }, PermissionCheckModel.recordAndStoragePermissions)
            }

            "TYPE_SAVE" -> {
                viewModel.isDirtyFlag = true
                trackButtonClick(R.string.notification_recorder_prompter, R.string.notification_stop_record_prompter)
                if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.recordAndStoragePermissions)) {
                    recorderController.updateMessage(getString(R.string.notification_tips_storage_and_recorder))
                    return
                }
                permissionHelper.requestPermissionsGrantedOnly(this, {
                    // Replays the on-screen stop button, including its one-second minimum.
                    binding.labelTitle.performClick()
                }, PermissionCheckModel.recordAndStoragePermissions)
            }

            "TYPE_ADD_TAG" -> {
                viewModel.isDirtyFlag = true
                trackButtonClick(R.string.notification_recorder_prompter, R.string.notification_addlabel_prompter)
                // `callOnClick` runs the click listener directly, without the click sound or
                // accessibility event that `performClick` adds.
                binding.labelHeader.callOnClick()
            }

            "TYPE_APP" -> {
                trackButtonClick(R.string.notification_recorder_prompter, R.string.notification_name_prompter)
            }

            "TYPE_LOGO" -> {
                trackButtonClick(R.string.notification_recorder_prompter, R.string.notification_logo_prompter)
            }

            "TYPE_EXIT" -> {
                trackButtonClick(R.string.notification_recorder_prompter, R.string.notification_exit_prompter)
                // Only the service is stopped here; this branch does not finish the activity.
                recorderController.stopRecordService(this)
            }
        }
    }


    private fun registerHeadsetReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        // `ACTION_HEADSET_PLUG` is a sticky broadcast, so registering delivers the current plug
        // state at once.
        registerReceiver(headsetReceiver, intentFilter)
    }

    private val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive after `finish` has begun are ignored.
            if (this@RecorderPromptActivity.isFinishing) return
            when (intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // The extra is 1 when plugged and 0 when unplugged, and it defaults to -1 if
                    // missing. For example, state 1 with audio source 1 shows the icon, while
                    // state 0 or -1 hides it.
                    val state = intent.getIntExtra("state", -1)
                    binding.ivHeadsetPlug.visibility = if (state == 1 && getAudioSource(this@RecorderPromptActivity) == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * Reached from `onRecordSuccess`. It passes the output file, the prompt text, a copy of the
     * volume samples (empty if there are none), the tags and the same `getRecordStatus` value that
     * other methods compare against one second.
     */
    private fun saveRecording() {
        viewModel.saveAudio2File(mAudioRecorderModel.outputFile,binding.editText.text.toString(),binding.voiceWave.voiceVolume.orEmpty().toMutableList(),binding.voiceWave.tags,mAudioRecorderModel.getRecordStatus(),)
    }

    private fun resetEditTextScroll() {
        binding.editText.setSelection(0)
        // Posted so the scroll runs after the selection change has been laid out.
        binding.scrollView.post { binding.scrollView.scrollTo(0, binding.editText.top) }
    }

    internal fun observeFileSelectError() {
        systemOtherFileSelector.observeError(this) {
            // Errors from the file selector are handed to `fileToTextModel`.
            fileToTextModel.handleError(it)
        }
    }


    //设置工具栏显示
    private fun setToolbarSelected(selected: Boolean) {
        binding.iconStart.isSelected = selected
        binding.labelCount.isSelected = selected
    }

    private fun setupListeners() {
        Logger.e("RecorderPromptActivity","setupListener")
        // Counts graphemes rather than UTF-16 chars, so an emoji made of several code units counts
        // as one toward `countLiveData`.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val countGraphemes = s?.countGraphemes() ?: 0
                viewModel.countLiveData.value = countGraphemes
                if (countGraphemes > 50000) {
                    ToastManager.showNonEmptyMessage(getString(R.string.total_char_exceeded, 50000))
                }
            }


            // Tracks an event on every text change and highlights the toolbar only while the text
            // is not empty.
            override fun afterTextChanged(s: Editable) {
                trackHdEventButtonClick(R.string.statistic_recorder_prompt,R.string.text_content)
                val text = binding.editText.text
                val b = text.isNotEmpty()
                setToolbarSelected(b)
            }
        })
        binding.labelHeader.setOnClickListener {
            // When `isDirtyFlag` is set, the notification handler has already tracked this tap, so
            // the flag is cleared instead of tracking again.
            if (!viewModel.isDirtyFlag) {
                trackButtonClick(R.string.prompter_page_button,R.string.notification_addlabel_prompter)
            }else {
                viewModel.isDirtyFlag = false
            }
            val voiceLineWaveView = binding.voiceWave
            // Allows up to 99 tags. With 98 the 99th is added; with 99 the warning shows instead.
            // The tag takes the label text and the current elapsed milliseconds.
            if (voiceLineWaveView.tags.size < 99) {
                voiceLineWaveView.addTag(
                    binding.labelHint.text.toString(),
                    viewModel.elapsedMsFlow.value
                ) {
                    // Passed to `addTag`, which decides when this toast shows.
                    showToastRes(R.string.label_exceeded)
                }
            } else {
                showToastRes(R.string.label_number_warning)
            }
        }
        binding.layoutLeft.setOnClickListener {
            // This does nothing while viewModel.isSaving() is set.
            if (viewModel.isSaving()) {
                return@setOnClickListener
            }
            confirmDialog.showSafely()
        }
        binding.layoutBottom.setOnClickListener {
            trackHdEventButtonClick(R.string.statistic_recorder_prompt,R.string.input_file_ext,R.string.file_storage_permission)
            showHeadsetTip()
        }
        headsetTipDialog.setCallback(object: TipDialog.Callback {
            override fun onConfirm() {
                // Storage permission is requested first; `ImageSelectAction` runs once it is
                // granted.
                permissionHelper.requestStorage(this@RecorderPromptActivity, ImageSelectAction(this@RecorderPromptActivity))
            }

            override fun onCancel() {
            }

            override fun onOther() {
                val permissionHas = PermissionUtil.hasAppPermissions(PermissionCheckModel.cameraAndMicPermissions)
                permissionHelper.requestStorage(this@RecorderPromptActivity) {
                    // Registers the error observer before opening the selector. The pick comes
                    // back in `onActivityResult` under request code 10117.
                    observeFileSelectError()
                    systemOtherFileSelector.select(this@RecorderPromptActivity, 10117)
                }
            }

        })
        binding.layoutRight.setOnClickListener {
            trackHdEventButtonClick(R.string.statistic_recorder_prompt, R.string.storage_address)
            GotoActivityUtil.gotoPrompterSetActivity(this)
        }
        binding.labelTitle.setOnClickListener {
            if (!viewModel.isDirtyFlag) {
                trackButtonClick(R.string.prompter_page_button,R.string.notification_stop_record_prompter)
            }else {
                viewModel.isDirtyFlag = false
            }
            // Unchecking first pauses recording, whatever the duration turns out to be.
            binding.touchView.setCheck(false)
            // For example, 800 ms shows the too-short toast and leaves recording paused, while
            // 1500 ms stops the recorder. `onRecordSuccess` then saves.
            if (viewModel.elapsedMs < TimeUnit.SECONDS.toMillis(1)) {
                showLongToastRes(R.string.record_too_short)
                return@setOnClickListener
            }
            mAudioRecorderModel.stopRecording()
        }
    }

    private fun showEditLayout() {
        // Collapses or expands the bottom edit area around the keyboard. `touchView` uses
        // INVISIBLE in `hideEditLayout`, so it keeps its layout space.
        ViewAnimationHelper.animateHeight(binding.layoutEdit, 130f)
        binding.touchView.visibility = View.VISIBLE
        // The lottie view is only toggled before recording has begun and while it is not GONE;
        // once GONE, these methods leave it GONE.
        if (binding.lottieAnimation.visibility != View.GONE && !recording) {
            binding.lottieAnimation.visibility = View.VISIBLE
        }
    }

    private fun hideEditLayout() {
        ViewAnimationHelper.animateHeight(binding.layoutEdit, 0f)
        binding.touchView.visibility = View.INVISIBLE
        if (binding.lottieAnimation.visibility != View.GONE && !recording) {
            binding.lottieAnimation.visibility = View.INVISIBLE
        }
    }

    private fun requestNotificationPermission4() {
        // Shows the explanation popup once: the shown flag is saved before showing, so later calls
        // from `initReceivers` or `startRecording` do nothing.
        if (!XXPermissions.isGranted(this, "android.permission.NOTIFICATION_SERVICE") && !NotificationDescPrefs.isShowed()) {
            NotificationDescPrefs.setShowed(true)
            NotificationPopupHelper.show(this) {
                requestNotificationPermission()
            }

        }
    }

    internal fun startRecording() {
        // Runs after the permission request on every checked emission, not only the first.
        if (!viewModel.isDirtyFlag) {
            trackButtonClick(R.string.prompter_page_button,R.string.notification_start_record_prompter)
        }else {
            viewModel.isDirtyFlag = false
        }
        // The audio source is read on each start, so a source changed in settings applies to the
        // next start.
        val audioSource = getAudioSource(this)
        mAudioRecorderModel.setAudioSource(audioSource)
        binding.voiceWave.startWave()
        SoundSettings.setRecorded(true)
        requestNotificationPermission4()
        mAudioRecorderModel.startRecording()
    }

    private fun trackButtonClick(buttonRes: Int, actionRes: Int) {
        trackHdEventButtonClick(R.string.statistic_recorder_prompt, buttonRes, actionRes)
    }

    private fun showHeadsetTip() {
        if (ActivityUtils.isAlive(this)) {
            // Dismissing first re-shows a dialog that is already visible instead of stacking a
            // second one.
            headsetTipDialog.dismissSafely()
            headsetTipDialog.show()
        }
    }

    private fun initFileNameEditView() {
        Logger.e("RecorderPromptActivity","initFileNameEditView")
        binding.titleLayout.titleBarText.setText(R.string.recorder_file_default_name)
        binding.titleLayout.titleBarText.addTextChangedListener(
            RevertTextWatcher(binding.titleLayout.titleBarText, object : (Boolean) -> Unit {
            override fun invoke(overLimit: Boolean) {
                if (overLimit) {
                    showLongToastRes(R.string.over_file_length_limit)
                }
            }
        }))
        binding.titleLayout.btnTitleBarEdit.setOnClickListener {
            binding.titleLayout.titleBarText.apply {
                // The current path becomes both text and hint. The hint is the fallback
                // `checkFileNameValid` uses if the user clears the field.
                setText(viewModel.filePath)
                setHint(viewModel.filePath)
                enableEditing()
                showCursor()
            }
            it.visibility = View.GONE

        }
        // Losing focus brings back the edit button and commits the name.
        binding.titleLayout.titleBarText.setOnFocusChangeListener { _, hasFocus ->
            Logger.e("RecorderPromptActivity","setOnFocusChangeListener  $hasFocus")
            if (hasFocus) {
                binding.titleLayout.btnTitleBarEdit.visibility = View.GONE
                binding.titleLayout.titleBarText.apply {
                    moveCursorToEnd()
                }
            } else {
                binding.titleLayout.btnTitleBarEdit.visibility = View.VISIBLE
                checkFileNameValid()
            }
        }
        KeyboardHeightWatcher.attach(this, object : KeyboardHeightWatcher.KeyboardHeightListener {

            override fun onKeyboardShown(keyboardHeight: Int) {
                Logger.e("RecorderPromptActivity","onSoftKeyBoardShow")
                // The keyboard hides the edit area; closing it restores the area, drops the title
                // focus, clicks the wave view and commits the name.
                viewModel.enableLiveData.value = true
                hideEditLayout()
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                Logger.e("RecorderPromptActivity","onSoftKeyBoardHide")
                viewModel.enableLiveData.value = false
                showEditLayout()
                binding.titleLayout.titleBarText.apply {
                    disableFocus()
                }
                binding.voiceWave.callOnClick()
                checkFileNameValid()
            }
        })
    }

    /**
     * Commits the title only once the recorder reports at least one second. Blank text falls back
     * to the hint. For example, "  " with hint "Rec1" commits "Rec1", and a value under 1000
     * commits nothing.
     */
    private fun checkFileNameValid() {
        Logger.e("RecorderPromptActivity","checkFileNameValid")
        val titleBarText = binding.titleLayout.titleBarText
        val text = titleBarText.text
        if (text.trim().isEmpty()) {
            if (mAudioRecorderModel.getRecordStatus() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.filePathLiveData.value = titleBarText.hint.toString()
            }
        } else {
            if (mAudioRecorderModel.getRecordStatus() >= TimeUnit.SECONDS.toMillis(1)) {
                viewModel.filePathLiveData.value = titleBarText.text.toString()
            }
        }
    }

    private fun observeLiveData() {
        fileToTextModel.errorLiveData.observe(this) { exception ->
            messageDialog?.dismissSafely()
            messageDialog = DialogUtils.showTwoLineTipDialog(
                this,
                exception.message, getString(R.string.fail)
            )
            fileToTextModel.file?.let {
                this.trackFileEventNoDuration(
                    6.toAudioNameRes(), R.string.input_file_ext, HdIO.Input,
                    it, HdTaskResult.Fail
                )
            }
            // Acknowledging the error reopens the import chooser.
            messageDialog?.setCallback(0) {
                showHeadsetTip()
            }
        }

        fileToTextModel.cancelTimeLiveData.observe(this) {
            fileToTextModel.file?.let {
                trackFileEventNoDuration(6.toAudioNameRes(),R.string.input_file_ext,HdIO.Input,it,
                    HdTaskResult.Cancelled)
            }
        }
        fileToTextModel.successLiveData.observe(this) {
            fileToTextModel.file?.let {
                trackFileEventNoDuration(6.toAudioNameRes(),R.string.input_file_ext,HdIO.Input,it,
                    HdTaskResult.Success)
            }
            // Tracking happens before the conversion starts.
            startFileToText()
        }
    }

    private fun startFileToText() {
        // `removeUseCase` takes the use case out of the repository, so each registration is
        // converted at most once. `lifecycleScope` cancels the work when the activity is
        // destroyed.
        if (repository.isRegistered(FileToTextUseCase::class.java)) {
            val remove: FileToTextUseCase? = repository.removeUseCase(FileToTextUseCase::class.java)
            if (remove != null) {
                lifecycleScope.launch {
                    FileToTextCoroutine(remove, this@RecorderPromptActivity).invokeSuspend()
                }
            }
        }
    }

    /**
     * Without a picked file, nothing happens. A wrong password keeps the dialog open with its
     * error shown; a correct one closes it and converts to TXT using the password.
     */
    internal fun onPasswordDialogConfirm(password: String) {
        val file = recordedFile
        if (file != null) {
            lifecycleScope.launch {
                if (fileToTextModel.verifyFilePassword(file, password)) {
                    passwordDialog.dismiss()
                    fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT, password)
                } else {
                    passwordDialog.setErrorVisible(true)
                }
            }
        }
    }


    private fun initReceivers() {
        // Any failure to start the service is logged and swallowed, so receiver registration and
        // the rest of `onCreate` still run.
        try {
            recorderController.startRecordService(this)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        notificationReceiver.register(this) { action ->
            handleActionType(action)
        }
        requestNotificationPermission4()
    }

    private fun initRecorder() {
        binding.voiceWave.setVoiceType(VoiceLineWaveView.VoiceType.RECORDER)

        viewModel.savingLiveData.observe(this) {
            if (it) {
                // Unless the user has scrolled the text, it returns to the top before
                // auto-scrolling starts.
                if (!viewModel.isEditTextScrolled) {
                    resetEditTextScroll()
                }
                recorderAutoScroller.apply {
                    start(delaySecond, scrollHeightPx)
                }
                binding.editText.disableFocus()
                // Resume and pause follow `savingLiveData`, which the `checkFlow` collector and
                // `onRecordFailed` set.
                mAudioRecorderModel.resumeRecording()
            } else {
                binding.voiceWave.stopWave()
                mAudioRecorderModel.pauseRecording()
                recorderAutoScroller.stop()
                Logger.e("RecorderPromptActivity","initRecorder binding.editText.requestFocusAndShowCursor()")
                // The editor only becomes editable on pause after recording has begun.
                if (recording) {
                    binding.editText.enableEditing()
                }
            }
        }

        // Last step of the save path: broadcast the new item, confirm, open the review screen for
        // the saved item and finish.
        viewModel.audioArgLiveData.observe(this) {
            BroadcastSender.sendCreateNewItem()
            ToastManager.showTextRes(R.string.record_saved)
            gotoAudioReview(this, it)
            finish()
        }
    }

    private fun initEditText() {
        binding.editText.apply {
            // `LengthFilter` returns null when input is accepted unchanged, and a shortened or
            // empty replacement otherwise. For example, pasting 100 chars onto 49,950 keeps 50 and
            // shows the toast.
            filters = arrayOf<InputFilter>(object : InputFilter.LengthFilter(50000) {
                override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                    val result = super.filter(source, start, end, dest, dstart, dend)
                    if (result != null) {
                        ToastManager.showNonEmptyMessage(this@RecorderPromptActivity.getString(R.string.total_char_exceeded, 50000))
                    }
                    return result
                }
            })
            setHintParts(R.string.please_input_audio_content, R.string.click_cursor_location_for_input)
            // The editor starts without focus, so typing needs a click first.
            disableFocus()
            setOnClickListener {
                // Clicks do not enter editing while viewModel.isSaving() is set.
                if (viewModel.isSaving()) {
                    return@setOnClickListener
                }
                binding.editText.enableEditing()
                binding.editText.showCursor()
            }

        }
    }


    private fun onInitView() {
        recorderAutoScroller = AutoScroller(this, binding.scrollView, binding.editText)
        // The activity passes itself as the recorder callback, so the `on*` overrides below
        // receive its events.
        mAudioRecorderModel = AudioRecorder(
            this,
            this,
            recorderSettings.getOutputFormat()
        )

        // `Lifecycle.State.CREATED` is the state handed over, a state the activity remains in
        // while stopped in the background.
        launchRepeatOnLifecycle(binding.touchView.checkFlow, Lifecycle.State.CREATED) {
            Logger.e("RecorderPromptActivity", "observerRecorder $it")
            // Mirrored into `savingLiveData` before anything else, so `initRecorder` resumes or
            // pauses at once.
            viewModel.savingLiveData.value = it
            if (it) {
                // On the first start only, the edit button appears and the title shows the file
                // path.
                if (!recording) {
                    recording = true
                    binding.titleLayout.btnTitleBarEdit.visibility = View.VISIBLE
                    binding.titleLayout.titleBarText.setText(viewModel.filePath)
                }
                permissionHelper.requestPermissionsWithDenied(this, {
                    startRecording()
                }, {
                    // A denied permission unchecks the toggle, which emits false and pauses again.
                    binding.touchView.setCheck(false)
                }, PermissionCheckModel.recordAndStoragePermissions)
            } else {
                // Status 2 is what `handleActionType` treats as a state from which start can be
                // tracked.
                recorderController.setRecordState(2)
            }
        }
    }

    fun showTitleBar() {
        Logger.e("RecorderPromptActivity","initTitleBar")
        viewModel.filePathLiveData.observe(this) { value: String? ->
            if (recording) {
                binding.titleLayout.titleBarText.setText(value)
            }
        }
        // Routes the back button through `onBackPressed` and its exit dialog.
        binding.titleLayout.btnTitleBarBack.setOnClickListener { onBackPressed() }
        binding.titleLayout.btnTitleBarRight.onSingleClick {
            val statisticPage = getString(R.string.statistic_recorder_prompt)
            val statisticSetting = getString(R.string.statistic_record_setting)
            trackHdEventButtonClick(statisticPage, "", statisticSetting)
            resultLauncher.launch(
                RecordSettingActivity.newIntent(
                    this,
                    R.string.prompt_text_set
                )
            )
        }

        viewModel.resumeFlagLiveData.observe(this) {
            Logger.e("RecorderPromptActivity","liveTextSizeChanged ")
            // The cursor offset is read before the size and spacing change and restored
            // afterwards.
            val selectionOffset = binding.editText.getSelectionOffset()
            binding.editText.setTextSizeSp(recorderPromptPrefs.getTextSize())
            binding.editText.setLineSpacing(recorderPromptPrefs.getCurrentSpacing().toFloat(), 1f)
            binding.editText.setSelection(selectionOffset)
        }
    }

    override fun onAudioRecorderModelBytes(bytes: ByteArray) {
    }

    override fun onAudioRecorderModelVolumeChange(maxVolume: Double) {
        // `lifecycleScope` dispatches on the main thread, so the wave view is updated there
        // whatever thread calls this.
        lifecycleScope.launch {
            binding.voiceWave.updateVolume(maxVolume)
        }
    }

    override fun onAudioRecorderTime(time: Long) {
        // The time feeds both the notification and `elapsedMsFlow`, which new tags are stamped
        // with.
        recorderController.updateElapsedTime(time)
        viewModel.elapsedMsFlow.value = time
    }

    override fun onAudioRecorderState(state: Int) {
        lifecycleScope.launch {
            // The state value is shown as a string resource id.
            showLongToastRes(state)
        }
    }

    override fun onAudioRecorderAbnormal(type: RecordAbnormalType) {
        lifecycleScope.launch {
            // Unchecking sends abnormal stops down the normal pause path.
            binding.touchView.setCheck(false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results without a data URI are left to `super`.
        if (data != null && data.data != null){
            // When the result is OK, the image selector handles it first. If the result is not OK,
            // or the image selector does not handle it, the other-file selector gets it.
            if (resultCode != RESULT_OK || !systemImageSelector.handleResult(requestCode,data,this,{
                val albumImageItem = AlbumImageItem(it.name,it.absolutePath)
                // The picked image is registered as a use case before the crop screen opens with
                // the same request code.
                repository.registerUseCase(ImageSelectUseCase(albumImageItem))
                GotoActivityUtil.gotoImageCropActivity(this,requestCode)

            })){
                systemOtherFileSelector.handleResult(requestCode,data,this){ file ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // This is assigned on the main thread, where onPasswordDialogConfirm reads
                        // it. Only a valid encrypted file waits for its password; any other is
                        // converted to TXT straight away.
                        recordedFile = file
                        if (FileUtils2.isValidFile(file) && fileToTextModel.isFileEncrypted(file)) {
                            passwordDialog.show()
                        } else {
                            fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
                        }
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        Logger.e("RecorderPromptActivity","onBackPressed")
        // Ok finishes and Other runs the stop button. Any other result leaves the screen as it is.
        val e: (OkCancelResult) -> Unit = { excuteResult ->
            when(excuteResult){
                OkCancelResult.Ok -> finish()
                OkCancelResult.Other -> {
                    binding.labelTitle.callOnClick()
                }

                else -> {}
            }
        }
        // Any exit dialog already showing is dismissed before deciding again.
        backPressDialog.dismissIfShowing()
        // One second or more of recording asks with the `true` variant; otherwise, non-blank text
        // asks with `false`. For example, 500 ms with empty text goes straight back.
        if (mAudioRecorderModel.getRecordStatus() >= TimeUnit.SECONDS.toMillis(1)) {
            backPressDialog.showExitDialog(true,e)
            return
        }
        val text = binding.editText.text
        if (text.trim().isNotEmpty()) {
            backPressDialog.showExitDialog(false,e)
            return
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // 应用程序进入前台后的处理
        if (permissionsGranted) {
            if (NotificationPopupHelper.isShowing()) {
                NotificationPopupHelper.dismiss()
            }
        }
        // The notification message tracks the current permission state on every resume.
        if (!PermissionUtil.hasPermissions(
                this,
                PermissionCheckModel.recordAndStoragePermissions
            )
        ) {
            recorderController.updateMessage(getString(R.string.notification_tips_storage_and_recorder))
        } else {
            recorderController.clearErrorAndNotify()
        }
        viewModel.onLifeResume()
    }

    override fun onPause() {
        super.onPause()
        // Stored for the next `onResume`.
        permissionsGranted = XXPermissions.isGranted(
            this,
            Manifest.permission.RECORD_AUDIO
        ) && XXPermissions.isGranted(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // 应用程序进入后台后的处理
        viewModel.onLifePause()
    }

    override fun onStart() {
        super.onStart()
        // Auto-scroll restarts without delay only while saving, and `onStop` halts it, so
        // scrolling happens only while the screen is visible.
        if (viewModel.isSaving()) {
            recorderAutoScroller.start(0, recorderAutoScroller.scrollHeightPx)
        }
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.isSaving()) {
            recorderAutoScroller.stop()
        }
    }


    private fun unregisterHeadsetReceiver() {
        unregisterReceiver(headsetReceiver)
    }

    private fun updateHeadsetTip() {
        // Reads the current plug state directly, unlike the receiver, which reacts to changes.
        binding.ivHeadsetPlug.visibility = if (HeadsetUtils.isHeadsetConnected(this) && getAudioSource(this) == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onRecordFailed(code: Int, message: String?) {
        // Only code -11 is handled. It unchecks the toggle and also sets saving to false directly,
        // so the pause runs at once. Other codes are ignored here.
        if (code == -11) {
            binding.touchView.setCheck(false)
            viewModel.savingLiveData.value = false
        }
    }

    override fun onRecordSuccess() {
        // Follows a successful `stopRecording`; `audioArgLiveData` later finishes the screen.
        saveRecording()
    }

    companion object
}

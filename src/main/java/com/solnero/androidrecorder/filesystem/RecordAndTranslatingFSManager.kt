/*
 * Runs a floating subtitle panel for recording and translation: it inflates EffectPanelBinding
 * into a FloatWindow, wires the panel's buttons to a RecordAndTranslatingViewModel and keeps the
 * panel in step with the view model's flows. bindViewModel must run before any click handler or
 * window callback reads viewModel. It seeds the text and starts collectors in viewModelScope.
 * Those collectors write through getBinding on each emission, so they follow the binding even
 * after a configuration change replaces it. Line count, text size and window position are derived
 * from screen, window and line heights, stored in SettingsPrefs, and applied in one-shot
 * global-layout listeners so measurements see the new layout. A configuration receiver rebuilds
 * the panel and adjusts the line count on rotation.
 */
package com.solnero.androidrecorder.filesystem

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonTabNameClick
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.tencent.connect.common.AssistActivity
import com.yhao.floatwindow.FloatWindow
import app.databinding.EffectPanelBinding
import com.yhao.floatwindow.ViewStateListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.prefs3.SettingsPrefs
import prefs.textsize.DisplayTextSizePrefs
import app.util4.ViewUtil

/**
 * Owns at most one panel binding at a time and drives the FloatWindow holding it; it must be given
 * a view model through bindViewModel before the panel is used.
 */
class RecordAndTranslatingFSManager(mContext: Context) {

    internal val context: Context = mContext

    /**
     * Inflater, toast helper and text-size prefs are created on first use, not at construction.
     */
    private val layoutInflater: Lazy<LayoutInflater> = lazy { context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    private val toastUtils: Lazy<ToastUtils> = lazy { ToastUtils() }
    private val textSizeHelper: Lazy<DisplayTextSizePrefs> = lazy { DisplayTextSizePrefs(context) }

    /**
     * Set only by bindViewModel; click handlers read it without checking, while onUserInteraction,
     * refreshAll and the configuration receiver check isInitialized first.
     */
    internal lateinit var viewModel: RecordAndTranslatingViewModel

    /**
     * The current panel binding; getBinding creates it on demand and recreateBinding replaces it
     * after a configuration change.
     */
    private var binding: EffectPanelBinding? = null

    /**
     * Set when showFloat builds a new window, and cleared by the next refreshAll, which then opens
     * the setting detail panel in portrait.
     */
    private var settingDetailPending = false

    /**
     * Visible subtitle line count, kept in 1..10 by setLineCount, increaseLines and decreaseLines,
     * and mirrored to SettingsPrefs on every change.
     */
    private var lineCount = 3
    /**
     * Line count last sent to analytics when the setting panel closed, so an unchanged count is
     * not reported again.
     */
    private var lastRowCount = 3
    /**
     * Line count saved by applyFloatWindowLayout before it resets lines, used to restore a clamped
     * count after the next layout.
     */
    internal var previousLineCount = 3
    /**
     * Line count saved when rotating into landscape, restored on rotating back if it is larger
     * than the current count.
     */
    private var floatLineCount = 3
    /**
     * Orientation at the previous configuration change; comparing it to the new one tells a
     * rotation from any other configuration change.
     */
    private var wasLandscape = ScreenUtils.isLandscape()
    /**
     * Last text-size slider level set by the user, compared with new levels to decide whether the
     * lines are reset or restored.
     */
    private var sliderPosition = 2
    /**
     * True while the subtitle scroll view sits at its bottom; scrollEditorToBottom does nothing
     * when it is false, so a user who scrolled up is not pulled back down.
     */
    private var autoScroll = true

    /**
     * Creates the binding during construction so the panel views exist before any window or view
     * model is attached.
     */
    init {
        bindClickListeners(getBinding())
    }

    /**
     * Window callbacks: touching or dismissing the window stops both auto-hide timers, and showing
     * it refreshes the whole panel.
     */
    private val floatWindowCallback = object : ViewStateListener {
        override fun onTouch() {
            pauseTranscription()
        }

        override fun onShow() {
            // If the floating-subtitle setting is off or overlay permission is missing, the window
            // is hidden again as soon as it appears.
            if (!hasOverlayPermission()) {
                hideFloat()
                return
            }
            // Nothing is tracked or refreshed unless the view model reports recording as active.
            if (!viewModel.recordingActive) {
                return
            }
            val page = context.getString(R.string.statistic_floating_subtitles)
            val module = context.getString(R.string.statistic_record_and_translating)
            trackEventView(context, page, "", module)
            refreshAll()
        }

        override fun onDismiss() {
            pauseTranscription()
        }

        override fun onHide() {}

        override fun onMoveAnimStart() {}

        override fun onPositionUpdate(x: Int, y: Int) {}

        override fun onBackToDesktop() {}
    }

    /**
     * Reacts to every configuration change by rebuilding the panel, and also adjusts the line
     * count when the change is a rotation.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    // A configuration change before bindViewModel is ignored, since rebuilding
                    // needs the view model's state.
                    if (!this@RecordAndTranslatingFSManager::viewModel.isInitialized) {
                        return
                    }
                    // Rebuilding happens before the rotation check, so the new views are in place
                    // before any line count is written to them.
                    recreateBinding()
                    val landscape = ScreenUtils.isLandscape()
                    val rotated = landscape != wasLandscape
                    wasLandscape = landscape
                    // On rotating to landscape, the current count is remembered in floatLineCount,
                    // then reset to the landscape default of 2 lines. For example, 5 portrait
                    // lines are stored as 5 and shown as 2.
                    if (rotated && landscape) {
                        floatLineCount = lineCount
                        applyFloatWindowLayout()
                    } else if (rotated && floatLineCount > lineCount) {
                        val view = FloatWindow.get()?.getView()
                        if (view != null) {
                            view.viewTreeObserver.addOnGlobalLayoutListener(
                                object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        setLineCount(getBinding(), minOf(floatLineCount, calcMaxLines()))
                                        applyFloatChange()
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getTextSizeHelper(): DisplayTextSizePrefs {
        return textSizeHelper.value
    }

    private fun getLayoutInflater(): LayoutInflater {
        return layoutInflater.value
    }

    /**
     * Inflates a binding only when none exists and attaches the click listeners to each new
     * inflation, so repeated calls return the same views.
     */
    internal fun getBinding(): EffectPanelBinding {
        if (binding == null) {
            binding = EffectPanelBinding.inflate(getLayoutInflater())
            bindClickListeners(binding!!)
        }
        return binding!!
    }

    /**
     * Ensures a binding exists before refreshAll writes to it.
     */
    private fun touchBinding() {
        getBinding()
    }

    /**
     * Replaces the panel views after a configuration change so resources for the new configuration
     * are used. The new root is swapped into the window first, then refreshAll(true) refills it;
     * the true flag keeps a pending setting detail panel from opening during a rebuild. Listeners
     * are bound last, onto the new views.
     */
    private fun recreateBinding() {
        binding = EffectPanelBinding.inflate(getLayoutInflater())
        FloatWindow.get()?.setView(binding!!.root)
        refreshAll(true)
        bindClickListeners(binding!!)
    }

    internal fun getToastUtils(): ToastUtils {
        return toastUtils.value
    }

    /**
     * Wires every panel control; each handler first calls onUserInteraction to restart the
     * auto-hide timers. The handlers read viewModel directly, so they need bindViewModel to have
     * run first.
     */
    private fun bindClickListeners(ui: EffectPanelBinding) {
        val mgr = this
        // Closing turns the floating setting off in the view model and destroys the window, unlike
        // hideFloat which keeps it.
        ui.ivClose.setOnClickListener {
            mgr.viewModel.setFloatEnabled(false)
            mgr.onUserInteraction()
            mgr.dismissFloatWindow()
        }
        // The function tip, permission tip, status text and VIP icon share one flow: missing
        // camera or microphone permission opens the permission page, a user within the free limit
        // starts recording, and anyone past it is sent to VIP activation.
        ui.clFuncTip.setOnClickListener {
            mgr.onUserInteraction()
            if (!XXPermissions.isGranted(mgr.context, arrayOf(*PermissionCheckModel.cameraAndMicPermissions))) {
                mgr.openPermissionPage()
            } else if (!mgr.viewModel.isOverFreeLimit()) {
                mgr.startRecording()
            } else {
                mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            }
        }
        ui.ivPermissionTip.setOnClickListener {
            mgr.onUserInteraction()
            if (!XXPermissions.isGranted(mgr.context, arrayOf(*PermissionCheckModel.cameraAndMicPermissions))) {
                mgr.openPermissionPage()
            } else if (!mgr.viewModel.isOverFreeLimit()) {
                mgr.startRecording()
            } else {
                mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            }
        }
        ui.tvFuncStatusTip.setOnClickListener {
            mgr.onUserInteraction()
            if (!XXPermissions.isGranted(mgr.context, arrayOf(*PermissionCheckModel.cameraAndMicPermissions))) {
                mgr.openPermissionPage()
            } else if (!mgr.viewModel.isOverFreeLimit()) {
                mgr.startRecording()
            } else {
                mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            }
        }
        ui.iv1MinVip.setOnClickListener {
            mgr.onUserInteraction()
            if (!XXPermissions.isGranted(mgr.context, arrayOf(*PermissionCheckModel.cameraAndMicPermissions))) {
                mgr.openPermissionPage()
            } else if (!mgr.viewModel.isOverFreeLimit()) {
                mgr.startRecording()
            } else {
                mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            }
        }
        // Same permission and free-limit checks as the tip views, but this button toggles between
        // recording and stopped instead of only starting.
        ui.clStartPauseContinue.setOnClickListener {
            mgr.onUserInteraction()
            if (!XXPermissions.isGranted(mgr.context, arrayOf(*PermissionCheckModel.cameraAndMicPermissions))) {
                mgr.openPermissionPage()
            } else if (!mgr.viewModel.isOverFreeLimit()) {
                mgr.toggleRecording()
            } else {
                mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            }
        }
        ui.clSave.setOnClickListener {
            mgr.onUserInteraction()
            mgr.viewModel.saveRecordFile()
        }
        ui.clMark.setOnClickListener {
            mgr.onUserInteraction()
            mgr.viewModel.addMark()
        }
        ui.clLanguage.setOnClickListener {
            mgr.onUserInteraction()
            mgr.trackButtonClick(R.string.statistic_rat_language)
            mgr.context.startActivity(RecordAndTranslatingActivity.createIntent(mgr.context, "show_language_dialog"))
        }
        // The visibility check runs before the toggle below, so it sees the old state: closing the
        // detail panel reports the row count when it changed since the last report, while opening
        // it repositions the window once the taller panel has laid out.
        ui.clSettings.setOnClickListener {
            mgr.onUserInteraction()
            trackHdEventButtonClick(mgr.context, R.string.statistic_record_and_translating, R.string.statistic_floating_subtitles, R.string.statistic_floating_settings)
            if (ui.clSettingDetail.visibility == View.VISIBLE) {
                if (mgr.lastRowCount != mgr.lineCount) {
                    val tabName = mgr.context.getString(R.string.statistic_show_rows)
                    mgr.trackTabClick(tabName, mgr.lineCount.toString())
                    mgr.lastRowCount = mgr.lineCount
                }
            } else {
                mgr.applyFloatChange()
            }
            ui.clSettingDetail.visibility =
                if (ui.clSettingDetail.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            // Icon and label colour are updated after the visibility change so they match the new
            // state.
            mgr.updateSettingToggle()
        }
        ui.clAudioSource.setOnClickListener {
            mgr.onUserInteraction()
            mgr.trackButtonClick(R.string.statistic_audio_source)
            val intent = RecordAndTranslatingActivity.createIntent(mgr.context, "show_audio_source_dialog")
            mgr.context.startActivity(intent)
        }
        // Slider positions are text-size levels; onRowsChanged maps them to sizes and resizes the
        // subtitle box.
        ui.valueAdjuster.setChangeCallbackListener { position, fromUser -> mgr.onRowsChanged(position, fromUser) }
        // Pressing the slider stops the auto-hide timers, and releasing it restarts them, so the
        // panel does not hide mid-drag.
        ui.valueAdjuster.setTouchCallbackListener { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mgr.pauseTranscription()
                MotionEvent.ACTION_UP -> mgr.onUserInteraction()
            }
        }
        ui.ivLineReduce.setOnClickListener {
            mgr.onUserInteraction()
            mgr.decreaseLines(ui)
        }
        ui.ivLineAdd.setOnClickListener {
            mgr.onUserInteraction()
            mgr.increaseLines(ui)
        }
        ui.clSettingPanel.setOnClickListener {
            mgr.onUserInteraction()
        }
        // Tapping the subtitle text may start recording; handleRecordAction decides based on
        // permission, free limit and the tip state.
        ui.inputText.setOnClickListener {
            mgr.onUserInteraction()
            mgr.handleRecordAction()
        }
        // Drag areas are registered only when a window already exists at bind time; a binding
        // created before the window is built gets none here.
        val floatWindow = FloatWindow.get()
        if (floatWindow != null) {
            floatWindow.addDragView(ui.clHeader)
            floatWindow.addDragView(ui.clContent)
            floatWindow.addDragView(ui.clSettingDetail)
        }
        // Binds the scroll listener through getBinding, which is the binding just passed in when
        // called from getBinding or recreateBinding.
        mgr.bindScrollListener()
    }

    private fun bindScrollListener() {
        val mgr = this
        mgr.getBinding().nsvSubResult.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, sx, sy, ox, oy -> mgr.onScrollChanged(v, sx, sy, ox, oy) },
        )
    }

    /**
     * Each subtitle state replaces the whole text and posts a scroll to the bottom; collect, not
     * collectLatest, so every state is applied in order.
     */
    private fun collectTranscriptionResults() {
        viewModel.viewModelScope.launch {
            viewModel.subtitleState.collect { state ->
                getBinding().inputText.setText(state.showCache)
                scrollToBottom()
            }
        }
    }

    /**
     * collectLatest means a newer status cancels work still running for an older one; buttons are
     * updated before the status icon.
     */
    private fun collectRecordingStatus() {
        viewModel.viewModelScope.launch {
            viewModel.floatSubRecordStatusFlow.collectLatest { status ->
                updateButtonsForStatus(status)
                updateStatusIcon(status)
            }
        }
    }

    /**
     * The emitted value is not used; each emission only re-reads permission state and redraws the
     * tip.
     */
    private fun collectPermissionStatus() {
        viewModel.viewModelScope.launch {
            viewModel.floatEnabledFlow.collectLatest {
                updatePermissionView()
            }
        }
    }

    private fun collectCurrentLanguage() {
        viewModel.viewModelScope.launch {
            viewModel.languageFlow.collectLatest { language ->
                setSubtitle(language)
            }
        }
    }

    private fun collectAddMarkResultTip() {
        viewModel.viewModelScope.launch {
            viewModel.markResultEvents.collectLatest { tip ->
                getToastUtils().show(tip)
            }
        }
    }

    private fun collectAudioSource() {
        viewModel.viewModelScope.launch {
            viewModel.audioSourceFlow.collectLatest { audioSource ->
                setAudioSource(audioSource)
            }
        }
    }

    /**
     * Each visibility emission re-checks the free limit, so the VIP tip shows or hides whenever
     * the window's visibility changes.
     */
    private fun collectVipStatus() {
        viewModel.viewModelScope.launch {
            viewModel.floatVisibleFlow.collectLatest {
                updateVipTip()
            }
        }
    }

    /**
     * Each new last-touch value is passed to the invoke of a helper built with this manager;
     * collectLatest cancels the previous invocation when a newer touch arrives.
     */
    private fun collectActionButtonsAutoHide() {
        viewModel.viewModelScope.launch {
            viewModel.actionButtonsLastTouchFlow.collectLatest(AutoHideActionButtonsCoroutine(this@RecordAndTranslatingFSManager)::invoke)
        }
    }

    /**
     * Same pattern as the action-button helper, but for the whole window's last-touch flow.
     */
    private fun collectFloatAutoHide() {
        viewModel.viewModelScope.launch {
            viewModel.floatLastTouchFlow.collectLatest(FloatAutoHideCoroutine(this@RecordAndTranslatingFSManager)::invoke)
        }
    }

    /**
     * Must be called once before the panel is used: it stores the view model, shows the current
     * text so the panel is not blank before the first emission, then starts every collector in
     * viewModelScope, so they run for the view model's lifetime.
     */
    fun bindViewModel(vm: RecordAndTranslatingViewModel) {
        val mgr = this
        mgr.viewModel = vm
        val initial = vm.subtitleState.value.showCache
        mgr.getBinding().inputText.setText(initial)
        mgr.collectTranscriptionResults()
        mgr.collectRecordingStatus()
        mgr.collectAddMarkResultTip()
        mgr.collectCurrentLanguage()
        mgr.collectAudioSource()
        mgr.collectPermissionStatus()
        mgr.collectVipStatus()
        mgr.collectActionButtonsAutoHide()
        mgr.collectFloatAutoHide()
    }

    /**
     * True only when the floating-subtitle setting is on and overlay permission is granted; both
     * showFloat and the window's onShow rely on it.
     */
    private fun hasOverlayPermission(): Boolean {
        val mgr = this
        return SettingsPrefs.isFloatingSubtitles(mgr.context) &&
            XXPermissions.isGranted(mgr.context, Manifest.permission.SYSTEM_ALERT_WINDOW)
    }

    /**
     * Shows an existing window unless it is already showing; with no window, it marks the setting
     * detail panel as pending and builds a new window, whose onShow then consumes that flag
     * through refreshAll.
     */
    fun showFloat() {
        val mgr = this
        if (!mgr.hasOverlayPermission()) {
            LogUtils.d("FloatWindow should not be displayed")
            return
        }
        val floatWindow = FloatWindow.get()
        if (floatWindow != null) {
            if (floatWindow.isShowing()) {
                LogUtils.d("FloatWindow is already showing")
            } else {
                floatWindow.show()
            }
        } else {
            mgr.settingDetailPending = true
            mgr.showFloatWindow()
        }
    }

    /**
     * Only hides the window; the instance and its binding stay, so a later showFloat reuses them.
     */
    fun hideFloat() {
        val floatWindow = FloatWindow.get()
        if (floatWindow != null) {
            if (floatWindow.isShowing()) {
                floatWindow.hide()
            } else {
                LogUtils.d("Floating window was already hidden.")
            }
        } else {
            LogUtils.e("Failed to hide floating window: instance not found.")
        }
    }

    /**
     * Hides the window if shown and then destroys the instance, so the next showFloat has to build
     * a new window.
     */
    fun dismissFloatWindow() {
        val floatWindow = FloatWindow.get()
        if (floatWindow != null) {
            if (floatWindow.isShowing()) {
                floatWindow.hide()
            }
            FloatWindow.destroy()
        } else {
            LogUtils.e("Failed to close floating window: instance not found.")
        }
    }

    /**
     * Stores the choice in the view model before acting on it, so the enabled flow and the window
     * stay in agreement.
     */
    fun setFloatVisible(visible: Boolean) {
        val mgr = this
        mgr.viewModel.setFloatEnabled(visible)
        if (visible) {
            mgr.showFloat()
        } else {
            mgr.hideFloat()
        }
    }

    /**
     * Must be paired with unregisterConfigurationReceiver on the same context, or the receiver
     * stays registered.
     */
    fun registerConfigurationReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        context.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    /**
     * Any exception while unregistering, such as a receiver that was never registered, is logged
     * rather than thrown.
     */
    fun unregisterConfigurationReceiver() {
        try {
            context.unregisterReceiver(mBroadcastReceiver)
        } catch (e: IllegalStateException) {
            LogUtils.e(e.message)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    /**
     * Centers the window on two thirds of the screen height in portrait and on half of it in
     * landscape. For example, a 2400 px portrait screen and a 600 px window give 1600 - 300 =
     * 1300.
     */
    private fun calcFloatY(): Int {
        val mgr = this
        val floatHeight = mgr.getFloatHeight()
        return if (ScreenUtils.isPortrait()) {
            (mgr.getScreenHeight() * (2 / 3.0) - floatHeight / 2).toInt()
        } else {
            (mgr.getScreenHeight() / 2.0 - floatHeight / 2).toInt()
        }
    }

    /**
     * Builds the window around the current binding's root with the 0.92 width and 0.04 x fractions
     * that applyFloatPosition and applyFloatLayout reapply later, registers the state callback and
     * the excluded activities, then shows the new instance.
     */
    private fun showFloatWindow() {
        val mgr = this
        val root = mgr.getBinding().root
        FloatWindow.with(mgr.context)
            .setView(root)
            .setWidth(0, 0.92f)
            .setX(0, 0.04f)
            .setY(mgr.calcFloatY())
            .setMoveType(
                2,
                100,
                -100,
            )
            .setMoveStyle(
                500L,
                BounceInterpolator(),
            ).setViewStateListener(mgr.floatWindowCallback)
            .setDesktopShow(true)
            .setFilter(
                false,
                PayLocalActivity::class.java,
                FastLoginActivity::class.java,
                LoginAuthActivity::class.java,
                AssistActivity::class.java,
            )
            .build(mgr.getBinding().iconHelp)
        // Shows the new window only if the build produced an instance.
        val instance = FloatWindow.get()
        if (instance != null) {
            instance.show()
        } else {
            return
        }
    }

    /**
     * Uses the window's laid-out height and falls back to 285 dp when there is no window or view,
     * or when the view has not been laid out yet and reports 0.
     */
    private fun getFloatHeight(): Int {
        val defaultHeight = SizeUtils.dp2px(285f)
        val height = FloatWindow.get()?.getView()?.height ?: defaultHeight
        return if (height > 0) height else defaultHeight
    }

    private fun getScreenHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /**
     * Natural height of the subtitle scroll view, measured with unspecified width and height specs
     * so no parent limit applies.
     */
    private fun getSubResultHeight(): Int {
        val mgr = this
        val content = mgr.getBinding().nsvSubResult
        return mgr.measureHeight(content)
    }

    private fun getLineHeight(): Int {
        val mgr = this
        return mgr.getBinding().inputText.lineHeight
    }

    // Number of lines that fit on screen, kept between 1 and 10
    internal fun calcMaxLines(): Int {
        val mgr = this
        // Adds the subtitle box's own height back to the free space before dividing, since that
        // box is part of the window height. For example (2400 - 900 + 300) / 60 = 30 lines, which
        // the limit then cuts to 10.
        val lines = (mgr.getScreenHeight() - mgr.getFloatHeight() + mgr.getSubResultHeight()) / mgr.getLineHeight()
        val limited = if (lines > 10) 10 else lines
        return if (limited < 1) 1 else limited
    }

    /**
     * Counts outside 1..10 are ignored, leaving the count, label and stored setting unchanged.
     */
    internal fun setLineCount(ui: EffectPanelBinding, count: Int) {
        val mgr = this
        if (count in 1..10) {
            mgr.lineCount = count
            ui.labelHint.text = count.toString()
            SettingsPrefs.setFloatSubLineCount(mgr.context, mgr.lineCount)
            mgr.observeEditorHeight()
        }
    }

    /**
     * Adds one line up to 10, unless canIncreaseLines reports that the limit for the current
     * orientation is reached; then stores the count, resizes the box and repositions the window.
     */
    private fun increaseLines(ui: EffectPanelBinding) {
        val mgr = this
        if (mgr.lineCount < 10) {
            if (mgr.canIncreaseLines()) {
                LogUtils.d("Beyond visual range")
                return
            }
            mgr.lineCount = mgr.lineCount + 1
            ui.labelHint.text = mgr.lineCount.toString()
            SettingsPrefs.setFloatSubLineCount(mgr.context, mgr.lineCount)
            mgr.observeEditorHeight()
            mgr.applyFloatChange(LineMode.LINE_ADD)
        }
    }

    /**
     * Removes one line down to a minimum of 1, stores it, resizes the box and repositions the
     * window; at 1 nothing happens.
     */
    private fun decreaseLines(ui: EffectPanelBinding) {
        val mgr = this
        val lines = mgr.lineCount
        if (lines > 1) {
            mgr.lineCount = lines - 1
            ui.labelHint.text = mgr.lineCount.toString()
            SettingsPrefs.setFloatSubLineCount(mgr.context, mgr.lineCount)
            mgr.observeEditorHeight()
            mgr.applyFloatChange(LineMode.LINE_REDUCE)
        }
    }

    /**
     * Returns true when another line must not be added: with a stored maximum for the current
     * orientation, when the count has reached it; with -1, when one more line would make the
     * window taller than the screen. For example 2360 + 60 > 2400 blocks the step.
     */
    private fun canIncreaseLines(): Boolean {
        val mgr = this
        val screenHeight = mgr.getScreenHeight()
        val floatHeight = mgr.getFloatHeight()
        val lineHeight = mgr.getLineHeight()
        return if (ScreenUtils.isLandscape()) {
            val maxLines = RecordTranslatePrefs.maxLinesHorizontal
            if (maxLines != -1) {
                mgr.lineCount >= maxLines
            } else {
                floatHeight + lineHeight > screenHeight
            }
        } else {
            val maxLines = RecordTranslatePrefs.maxLinesVertical
            if (maxLines != -1) {
                mgr.lineCount >= maxLines
            } else {
                floatHeight + lineHeight > screenHeight
            }
        }
    }

    /**
     * Resizes the subtitle box once, at the next layout, to lineHeight times lineCount plus 1 dp;
     * lineCount is read at layout time, so the latest count is used. For example, 3 lines of 60 px
     * give 180 px plus 1 dp.
     */
    private fun observeEditorHeight() {
        val mgr = this
        mgr.getBinding().nsvSubResult.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mgr.getBinding().nsvSubResult.layoutParams.height =
                        mgr.getBinding().inputText.lineHeight * mgr.lineCount + SizeUtils.dp2px(1f)
                    // The minimum text height is set on a later post, once the new box height has
                    // been applied.
                    mgr.scheduleMinHeight()
                    mgr.getBinding().nsvSubResult.requestLayout()
                    // The listener removes itself so the resize runs once per call.
                    mgr.getBinding().nsvSubResult.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
    }

    /**
     * A tap on the subtitle text checks permission and the free limit first, each ending the
     * action with its own redirect.
     */
    private fun handleRecordAction() {
        val mgr = this
        if (!XXPermissions.isGranted(
                mgr.context,
                arrayOf(*PermissionCheckModel.cameraAndMicPermissions),
            )
        ) {
            mgr.openPermissionPage()
            return
        }
        if (mgr.viewModel.isOverFreeLimit()) {
            mgr.viewModel.floatActivateVIP(R.string.statistic_record_1_min)
            return
        }
        val tip = mgr.context.getString(R.string.recognizing_)
        val funcTip = mgr.getBinding().clFuncTip
        // Recording starts only when the tip is visible with real text that is not the recognizing
        // message, so a tap while recognizing or with no tip does nothing.
        if (funcTip.visibility == View.VISIBLE &&
            mgr.getBinding().tvFuncStatusTip.text.isNotEmpty() &&
            mgr.getBinding().tvFuncStatusTip.text != tip
        ) {
            mgr.startRecording()
        }
    }

    /**
     * Forces the tip visible with the two-line free-time message, shows the VIP icon and clears
     * the subtitle text.
     */
    private fun showVipTip() {
        val mgr = this
        val ui = mgr.getBinding()
        if (ui.clFuncTip.visibility != View.VISIBLE) {
            ui.clFuncTip.visibility = View.VISIBLE
        }
        val prefix = mgr.context.getString(R.string.float_free_time_used_up)
        val middle = mgr.context.getString(R.string.float_open_vip_tip)
        ui.tvFuncStatusTip.text = prefix + "\n" + middle
        ui.iv1MinVip.visibility = View.VISIBLE
        ui.inputText.setText("")
    }

    /**
     * Called on every window-visibility emission; only hides the VIP icon when within the free
     * limit and leaves the tip text alone.
     */
    internal fun updateVipTip() {
        val mgr = this
        if (mgr.viewModel.isOverFreeLimit()) {
            mgr.showVipTip()
        } else {
            mgr.getBinding().iv1MinVip.visibility = View.GONE
        }
    }

    /**
     * Stops when the view model reports recording; otherwise starts, first hiding the tip if the
     * status is CONTINUE so it does not cover the resumed subtitles.
     */
    private fun toggleRecording() {
        val mgr = this
        if (mgr.viewModel.recording) {
            mgr.viewModel.stopRecording()
        } else {
            if (mgr.viewModel.getFloatSubRecordStatus() ==
                FloatSubRecordStatus.CONTINUE &&
                mgr.getBinding().clFuncTip.visibility == View.VISIBLE
            ) {
                mgr.getBinding().clFuncTip.visibility = View.GONE
            }
            mgr.viewModel.startRecording()
        }
    }

    /**
     * Like toggleRecording but never stops: a call while already recording is ignored.
     */
    private fun startRecording() {
        val mgr = this
        if (mgr.viewModel.recording) {
            return
        }
        if (mgr.viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.CONTINUE &&
            mgr.getBinding().clFuncTip.visibility == View.VISIBLE
        ) {
            mgr.getBinding().clFuncTip.visibility = View.GONE
        }
        mgr.viewModel.startRecording()
    }

    /**
     * Cancels both the action-button and the window auto-hide timers; onUserInteraction restarts
     * them.
     */
    private fun pauseTranscription() {
        val mgr = this
        mgr.viewModel.cancelButtonAutoHide()
        mgr.viewModel.cancelFloatAutoHide()
    }

    /**
     * Sends the user to the recording activity with the check_permission action, which runs
     * outside the window.
     */
    private fun openPermissionPage() {
        val mgr = this
        val intent = RecordAndTranslatingActivity.createIntent(mgr.context, "check_permission")
        mgr.context.startActivity(intent)
    }

    /**
     * Re-reads camera and microphone permission on each call, so the panel follows permission
     * granted or revoked while it was away.
     */
    internal fun updatePermissionView() {
        val mgr = this
        mgr.showPermissionState(
            XXPermissions.isGranted(
                mgr.context,
                arrayOf(*PermissionCheckModel.cameraAndMicPermissions),
            ),
        )
    }

    /**
     * Always makes the tip visible and hides save and mark; only the start button and permission
     * icon differ. Callers that need the subtitle text instead must hide the tip afterwards.
     */
    private fun showPermissionState(granted: Boolean) {
        val mgr = this
        val ui = mgr.getBinding()
        ui.clFuncTip.visibility = View.VISIBLE
        if (granted) {
            ui.tvFuncStatusTip.text = mgr.context.getString(R.string.float_tip_start)
            ui.ivPermissionTip.visibility = View.GONE
            ui.nsvSubResult.visibility = View.VISIBLE
            ui.clStartPauseContinue.visibility = View.VISIBLE
            ui.clSave.visibility = View.GONE
            ui.clMark.visibility = View.GONE
        } else {
            ui.tvFuncStatusTip.text = mgr.context.getString(R.string.no_record_permission_tip)
            ui.ivPermissionTip.visibility = View.VISIBLE
            ui.nsvSubResult.visibility = View.VISIBLE
            ui.clStartPauseContinue.visibility = View.GONE
            ui.clSave.visibility = View.GONE
            ui.clMark.visibility = View.GONE
        }
    }

    /**
     * Sets the buttons and tip text for the status first, then lets the free-limit check override
     * them, so the VIP message always wins when the limit is passed. Other statuses change nothing
     * in the first step.
     */
    internal fun updateButtonsForStatus(status: FloatSubRecordStatus) {
        val mgr = this
        val ui = mgr.getBinding()
        when (status) {
            FloatSubRecordStatus.START -> {
                ui.clSave.visibility = View.GONE
                ui.clMark.visibility = View.GONE
                ui.tvFuncStatusTip.text = mgr.context.getString(R.string.float_tip_start)
                // START also re-applies the permission view, which forces the tip visible and
                // hides save and mark again.
                mgr.updatePermissionView()
            }
            FloatSubRecordStatus.CONTINUE -> {
                ui.clSave.visibility = View.VISIBLE
                ui.clMark.visibility = View.VISIBLE
                ui.tvFuncStatusTip.text = mgr.context.getString(R.string.float_tip_start)
            }
            FloatSubRecordStatus.PAUSE -> {
                ui.clSave.visibility = View.VISIBLE
                ui.clMark.visibility = View.VISIBLE
                if (ui.clStartPauseContinue.visibility != View.VISIBLE) {
                    ui.clStartPauseContinue.visibility = View.VISIBLE
                }
                // While paused with no subtitle text the tip shows the recognizing message; with
                // text the tip text is cleared.
                val text = mgr.viewModel.subtitleState.value.showCache
                if (text.length == 0) {
                    ui.tvFuncStatusTip.text = mgr.context.getString(R.string.recognizing_)
                } else {
                    ui.tvFuncStatusTip.text = ""
                }
            }
            else -> { }
        }
        // Past the free limit the tip is forced visible with the VIP message and the text is
        // cleared, whatever the status.
        if (mgr.viewModel.isOverFreeLimit()) {
            if (ui.clFuncTip.visibility != View.VISIBLE) {
                ViewUtil.setVisibleOrGone(ui.clFuncTip, true)
            }
            val prefix = mgr.context.getString(R.string.float_free_time_used_up)
            val suffix = mgr.context.getString(R.string.float_open_vip_tip)
            ui.tvFuncStatusTip.text = prefix + "\n" + suffix
            ViewUtil.setVisibleOrGone(ui.iv1MinVip, true)
            ui.inputText.setText("")
        } else {
            ViewUtil.setVisibleOrGone(ui.iv1MinVip, false)
            // Within the limit, any existing subtitle text hides the tip and is written into the
            // box; empty text leaves the tip as the status step set it.
            val subtitle: CharSequence = mgr.viewModel.subtitleState.value?.showCache ?: ""
            if (subtitle.length > 0) {
                if (ui.clFuncTip.visibility == View.VISIBLE) {
                    ui.clFuncTip.visibility = View.GONE
                }
                mgr.getBinding().inputText.setText(subtitle)
            }
        }
    }

    /**
     * Shows the language label after cleanSubtitleText has stripped it.
     */
    internal fun setSubtitle(text: String) {
        val mgr = this
        mgr.getBinding().labelTime.text = mgr.cleanSubtitleText(text)
    }

    /**
     * Colours text[start, end) with the highlight colour and the text before and after with the
     * plain colour, then puts the cursor at start. For example, length 10 with start 3 and end 6
     * colours 0..3, 3..6 and 6..10. Calls with end not above 0, end past the text or end not above
     * start are ignored.
     */
    internal fun applyHighlight(start: Int, end: Int, text: String) {
        val mgr = this
        if (end <= 0 || text.length < end || end <= start) {
            return
        }
        val span = SpannableStringBuilder(text)
        // The leading span is skipped when start is 0, as it would be empty.
        if (start > 0) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#ffffff")),
                0,
                start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#6292FF")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The trailing span is skipped when the highlight reaches the end of the text.
        if (end < span.length) {
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#ffffff")),
                end,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        mgr.getBinding().inputText.setText(span)
        mgr.getBinding().inputText.setSelection(start)
    }

    // Drops bracketed parts and shortens the dialect suffix
    private fun cleanSubtitleText(text: String): String {
        return text
            .replace("\\s*[（(][^）)]*[）)]\\s*".toRegex(), "")
            .replace("方言", "话")
    }

    fun setAudioSource(audioSource: String) {
        val mgr = this
        mgr.getBinding().labelName.text = audioSource
    }

    /**
     * Moves the text-size slider to a level.
     */
    private fun setSliderPosition(position: Int) {
        val mgr = this
        mgr.getBinding().valueAdjuster.setCurrentPosition(position)
    }

    /**
     * Maps each status to an icon and label; statuses other than START, CONTINUE and PAUSE leave
     * the current icon and label.
     */
    internal fun updateStatusIcon(status: FloatSubRecordStatus) {
        val mgr = this
        val ui = mgr.getBinding()
        when (status) {
            FloatSubRecordStatus.START -> {
                ui.iconPlay.setImageResource(R.drawable.ic_fs_status_recording)
                ui.labelUnit.text = mgr.context.getString(R.string.float_status_start)
            }
            FloatSubRecordStatus.CONTINUE -> {
                ui.iconPlay.setImageResource(R.drawable.ic_fs_status_recording)
                ui.labelUnit.text = mgr.context.getString(R.string.resume)
            }
            FloatSubRecordStatus.PAUSE -> {
                ui.iconPlay.setImageResource(R.drawable.ic_fs_status_pause)
                ui.labelUnit.text = mgr.context.getString(R.string.float_status_paused)
            }
            else -> { }
        }
    }

    /**
     * The icon and label colour follow whether the setting detail panel is visible, so this must
     * run after any change to that visibility.
     */
    internal fun updateSettingToggle() {
        val mgr = this
        val ui = mgr.getBinding()
        val icon = if (ui.clSettingDetail.visibility == View.VISIBLE) {
            R.drawable.ic_fs_setting_open
        } else {
            R.drawable.ic_fs_setting_closed
        }
        ui.iconEdit.setImageResource(icon)
        val color = if (ui.clSettingDetail.visibility != View.VISIBLE) {
            Color.parseColor("#1675FE")
        } else {
            Color.parseColor("#FFFFFF")
        }
        ui.labelCount.setTextColor(color)
    }

    /**
     * Reapplies the 0.92 width fraction with screen type 1 when not in portrait and 0 in portrait.
     */
    private fun applyFloatPosition() {
        val screenType = if (!ScreenUtils.isPortrait()) 1 else 0
        FloatWindow.get()?.updateWidth(screenType, 0.92f)
    }

    /**
     * After the next layout, reapplies the 0.04 x fraction and a y from getFloatOffset, so the
     * position uses the window's new measured height.
     */
    private fun applyFloatLayout() {
        val mgr = this
        val screenType = if (!ScreenUtils.isPortrait()) 1 else 0
        val view = FloatWindow.get()?.getView()
        if (view != null) {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        FloatWindow.get()?.updateX(screenType, 0.04f)
                        FloatWindow.get()?.updateY(mgr.getFloatOffset())
                    }
                },
            )
        }
    }

    /**
     * Chooses a y that keeps the window on screen, using the current window y and height. For
     * example, with a 2400 px screen, a 900 px window and y 1600, the window would end at 2500, so
     * it moves to 2400 - 900 - 2 dp. The mode argument does not change the result.
     */
    internal fun getFloatOffset(mode: LineMode = LineMode.NORMAL): Int {
        val mgr = this
        val floatHeight = mgr.getFloatHeight()
        val screenHeight = mgr.getScreenHeight()
        val floatY = FloatWindow.get()?.getY() ?: 0
        val space = screenHeight - (floatY + floatHeight)
        // A window below the top that fits fully keeps its position.
        if (floatY > 0 && space > 0) {
            return floatY
        }
        // A window below the top that runs off the bottom is pulled up to sit 2 dp above the
        // bottom edge.
        if (floatY > 0) {
            return screenHeight - floatHeight - SizeUtils.dp2px(2f)
        }
        // A window at y 0 or above the top that fits is placed at the top.
        if (space > 0) {
            return 0
        }
        // Otherwise, with y at or above the top and a window taller than the space below it, it is
        // centered vertically.
        return screenHeight / 2 - floatHeight / 2
    }

    /**
     * Updates only the y position, after the next layout, because getFloatHeight reads the
     * laid-out height, which reflects a new line count or text size only after layout.
     */
    private fun applyFloatChange(mode: LineMode = LineMode.NORMAL) {
        val mgr = this
        val view = FloatWindow.get()?.getView()
        if (view != null) {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        FloatWindow.get()?.updateY(mgr.getFloatOffset(mode))
                    }
                },
            )
        }
    }

    /**
     * With resetLines true, saves the current count and sets the orientation default at once: 2
     * lines in landscape, 8 in portrait. With false, the count is kept until the next layout, then
     * clamped to what fits; for example a saved 8 with 6 fitting lines becomes 6. In both cases
     * the window is repositioned after that layout.
     */
    private fun applyFloatWindowLayout(resetLines: Boolean = true) {
        val mgr = this
        mgr.previousLineCount = mgr.lineCount
        val lines = if (ScreenUtils.isLandscape()) 2 else 8
        if (resetLines) {
            mgr.setLineCount(mgr.getBinding(), lines)
        }
        val view = FloatWindow.get()?.getView()
        if (view != null) {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The clamp runs after layout so calcMaxLines sees the window's new
                        // height.
                        if (!resetLines) {
                            mgr.setLineCount(mgr.getBinding(), minOf(mgr.previousLineCount, mgr.calcMaxLines()))
                        }
                        mgr.applyFloatChange()
                    }
                },
            )
        }
    }

    /**
     * Measures with both specs at mode 0, which is unspecified, so the result is the view's
     * natural height.
     */
    private fun measureHeight(view: View): Int {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, 0),
            View.MeasureSpec.makeMeasureSpec(0, 0),
        )
        return view.measuredHeight
    }

    /**
     * Records a click in the floating-subtitle, record-and-translate context with the given label.
     */
    private fun trackButtonClick(labelRes: Int) {
        trackHdEventButtonClick(
            R.string.statistic_floating_subtitles,
            R.string.statistic_record_and_translating,
            labelRes,
        )
    }

    /**
     * Records a tab-style click whose tab name and value are passed as strings, such as the
     * row-count label and the count.
     */
    private fun trackTabClick(first: String, second: String) {
        val mgr = this
        trackHdEventButtonTabNameClick(
            mgr.context,
            mgr.context.getString(R.string.statistic_floating_subtitles),
            mgr.context.getString(R.string.statistic_record_and_translating),
            first,
            second,
        )
    }

    /**
     * Restarts the action-button auto-hide timer on every interaction, and the window auto-hide
     * timer only while the status is START. Does nothing before bindViewModel.
     */
    private fun onUserInteraction() {
        val mgr = this
        if (!mgr::viewModel.isInitialized) {
            return
        }
        mgr.viewModel.resetFloatActionButtonsAutoHide()
        if (mgr.viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.START) {
            mgr.viewModel.resetFloatAutoHide()
        }
    }

    /**
     * The slider sets a text-size level: it stores the matching size, applies it and resizes the
     * box for the new line height. Only user moves to a new level change the lines: a larger level
     * resets to the orientation default, and a smaller one restores the saved count clamped to
     * what fits. Every user move also repositions the window.
     */
    private fun onRowsChanged(value: Int, fromUser: Boolean) {
        val mgr = this
        val size = mgr.getTextSizeHelper().getSizeByLevel(value)
        mgr.getTextSizeHelper().setTextSize(size)
        mgr.applyTextSize()
        mgr.observeEditorHeight()
        if (fromUser) {
            mgr.onUserInteraction()
            if (mgr.sliderPosition != value) {
                mgr.trackButtonClick(R.string.statistic_font_size)
                if (value > mgr.sliderPosition) {
                    mgr.applyFloatWindowLayout()
                } else {
                    mgr.applyFloatWindowLayout(false)
                }
                mgr.sliderPosition = value
            }
            mgr.applyFloatChange()
        }
        // The level is reported to the view model for every change, user or not, once the view
        // model exists.
        if (mgr::viewModel.isInitialized) {
            mgr.viewModel.floatModifyFontSize(value)
        }
    }

    /**
     * Keeps autoScroll true only when the view is scrolled to its bottom: the scroll y has reached
     * the content height minus the viewport height. For example, with 500 px of content in a 180
     * px viewport, the bottom is at 320.
     */
    private fun onScrollChanged(
        v: NestedScrollView,
        sx: Int,
        sy: Int,
        ox: Int,
        oy: Int,
    ) {
        val mgr = this
        mgr.autoScroll = sy >= mgr.getBinding().nsvSubResult.getChildAt(0).measuredHeight -
            mgr.getBinding().nsvSubResult.measuredHeight
    }

    /**
     * Posts the scroll so it runs after the pending layout has measured the new text.
     */
    internal fun scrollToBottom() {
        val mgr = this
        mgr.getBinding().nsvSubResult.post { mgr.scrollEditorToBottom() }
    }

    /**
     * Puts the cursor at the end of the text and scrolls past the part of the text that is below
     * the viewport; a text shorter than the viewport gives a base offset of 0.
     */
    private fun scrollEditorToBottom() {
        val mgr = this
        if (!mgr.autoScroll) {
            return
        }
        val offscreen = mgr.getBinding().inputText.measuredHeight - mgr.getBinding().nsvSubResult.measuredHeight
        val scrollY = if (offscreen > 0) offscreen else 0
        mgr.getBinding().inputText.setSelection(mgr.getBinding().inputText.length())
        mgr.getBinding().nsvSubResult.scrollTo(0, scrollY + 50)
    }

    /**
     * Posts so the box height read in applyMinHeight is the one set by the latest layout.
     */
    internal fun scheduleMinHeight() {
        val mgr = this
        mgr.getBinding().nsvSubResult.post { mgr.applyMinHeight() }
    }

    /**
     * Makes the text view at least as tall as its scroll box so short text still fills the box,
     * then scrolls to the bottom and asks for a new layout.
     */
    private fun applyMinHeight() {
        val mgr = this
        val height = mgr.getBinding().nsvSubResult.height
        mgr.getBinding().inputText.minHeight = height
        mgr.scrollToBottom()
        mgr.getBinding().inputText.requestLayout()
    }

    /**
     * Reloads the whole panel from the view model and stored settings; does nothing before
     * bindViewModel. With resetFloat true, which recreateBinding passes, a pending setting detail
     * panel is only cleared and is not opened.
     */
    private fun refreshAll(resetFloat: Boolean = false) {
        val mgr = this
        if (!mgr::viewModel.isInitialized) {
            return
        }
        mgr.touchBinding()
        mgr.updatePermissionView()
        mgr.onUserInteraction()
        val status = mgr.viewModel.getFloatSubRecordStatus()
        mgr.updateButtonsForStatus(status)
        mgr.updateStatusIcon(status)
        mgr.setSubtitle(RecordTranslatePrefs.recordTranslateLanguage)
        val audioSource = SettingsPrefs.getCurrentAudioSourceLabel(mgr.context)
        mgr.setAudioSource(audioSource)
        // Text size is applied before the line count and box height, because the box height is
        // lineHeight times lineCount and line height depends on text size.
        mgr.refreshTextSize()
        mgr.lineCount = SettingsPrefs.getFloatSubLineCount(mgr.context)
        mgr.getBinding().labelHint.text = mgr.lineCount.toString()
        mgr.observeEditorHeight()
        mgr.applyFloatPosition()
        // The flag from showFloat is consumed once; only in portrait and not during a rebuild does
        // it open the detail panel and re-clamp the lines to the taller window.
        if (mgr.settingDetailPending) {
            mgr.settingDetailPending = false
            if (ScreenUtils.isPortrait() && !resetFloat) {
                mgr.getBinding().clSettingDetail.visibility = View.VISIBLE
                mgr.applyFloatWindowLayout(false)
            }
        }
        mgr.updateSettingToggle()
        mgr.applyFloatLayout()
    }

    /**
     * Moves the slider to the level matching the stored text size, then applies that size to the
     * subtitle text.
     */
    fun refreshTextSize() {
        val mgr = this
        val size = mgr.getTextSizeHelper().getTextSize()
        mgr.setSliderPosition(mgr.getTextSizeHelper().findLevel(size))
        mgr.applyTextSize()
    }

    /**
     * Applies the stored text size to the subtitle text; callers resize the box afterwards through
     * observeEditorHeight.
     */
    private fun applyTextSize() {
        val mgr = this
        mgr.getBinding().inputText.textSize = mgr.getTextSizeHelper().getTextSize()
    }

    companion object
}

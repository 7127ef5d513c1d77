package com.solnero.androidrecorder.filesystem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import com.yhao.floatwindow.ViewStateListener
import com.blankj.utilcode.util.SizeUtils
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.hjq.permissions.XXPermissions
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonTabNameClick
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivity
import com.solnero.androidrecorder.module.login.activity.FastLoginActivity
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.connect.common.AssistActivity
import com.yhao.floatwindow.FloatWindow
import app.databinding.PanelLayoutBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.prefs3.SettingsPrefs
import prefs.textsize.DisplayTextSizePrefs
import app.util4.ViewUtil

/**
 * 同声传译悬浮字幕管理类
 */
class SimInterpretationFSManager(private val mContext: Context) {
    /**
     * Assigned only by bindViewModel. refreshAll, notifyViewModelActivity, the configuration
     * receiver and the text-size callback check isInitialized first; every other use assumes it is
     * already set.
     */
    internal lateinit var viewModel: SimInterpretationViewModel
    private val layoutInflater: LayoutInflater by lazy {
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    /**
     * The binding in use; getOrCreateBinding creates it once and initFloatWindow replaces it on a
     * configuration change.
     */
    private var viewBinding: PanelLayoutBinding? = null
    /**
     * Set to true only when showFloatWindowIfPermitted has to build a new window; refreshAll reads
     * it once to open the settings section and then clears it.
     */
    private var isFirstShow = false
    private val floatConfig by lazy { DisplayConfig }
    private val floatSizeHelper: DisplayTextSizePrefs by lazy {
        DisplayTextSizePrefs(mContext)
    }
    /**
     * Displayed row count, kept within 1..10 by applyRowCount, reduceRow and addRow. refreshAll
     * replaces this default with the count saved in SettingsPrefs.
     */
    private var rowCount: Int = 3 // 行数默认值
    /**
     * Compared with rowCount when the settings section closes, so a row-count change is reported
     * once and not on every open/close toggle.
     */
    private var lastSavedRowCount: Int = 3 // 上一次上报的行数
    /**
     * Snapshot of rowCount that updateFloatLayout takes before it may reset rows; internal so the
     * layout listeners can read the previous count.
     */
    internal var lastLayoutRows: Int = 3 // 上一次布局计算的行数
    /**
     * Written by the receiver on entering landscape; after a return to portrait, a value above
     * rowCount installs a LayoutSizeListener.
     */
    internal var maxRows: Int = 3 // 切换横屏前的行数
    /**
     * Last level set by the user; the change callback compares the new page with it to tell
     * whether the size went up or down.
     */
    private var textSizeLevel = 2
    /**
     * Last mode applied by setDisplayMode; only a different mode calls updateFloatLayout.
     */
    private var displayMode = 1
    /**
     * Updated by bindScrollListeners. While false, new recognized text does not auto-scroll, so a
     * user reading earlier lines is not pulled to the end. tranAtBottom does the same for the
     * translation.
     */
    private var rogAtBottom = true
    private var tranAtBottom = true

    // FloatWindow回调接口
    private val floatCallback: ViewStateListener = object : ViewStateListener {
        // Hides the window again if the floating-subtitle setting is off or overlay permission is
        // missing, then skips the refresh unless recordingActive is true. Only a permitted, active
        // show records the view event and rebuilds the panel through refreshAll.
        override fun onShow() {
            if (!hasFloatPermission()) {
                // 不允许显示时立即隐藏
                hideFloatWindow()
                return
            }

            // 悬浮字幕未开启时不刷新
            if (!viewModel.recordingActive) return

            trackFloatEvent()
            refreshAll()
        }

        // Hiding and dismissing both cancel the two auto-hide timers, so neither fires against a
        // window that is no longer shown.
        override fun onHide() {
            stopTranscription()
        }

        override fun onDismiss() {
            stopTranscription()
        }

        override fun onMoveAnimStart() {}

        override fun onMoveAnimEnd() {}

        override fun onPositionUpdate(x: Int, y: Int) {}

        override fun onBackToDesktop() {}
    }

    // 系统配置变化广播
    private val configReceiver = object : BroadcastReceiver() {
        // Handles only ACTION_CONFIGURATION_CHANGED; every other action falls through the when
        // without effect.
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                Intent.ACTION_CONFIGURATION_CHANGED -> {
                    // The receiver can be registered before bindViewModel; with no view model the
                    // panel is left as it is.
                    if (!::viewModel.isInitialized) return

                    // 重新创建FloatWindow布局以适配屏幕变化
                    initFloatWindow()

                    // initFloatWindow's refreshAll has already reloaded rowCount from
                    // SettingsPrefs, so maxRows keeps the saved count before updateFloatLayout
                    // applies and persists one landscape row. Example: 4 rows saved, rotate →
                    // maxRows 4, rowCount 1.
                    if (ScreenUtils.isLandscape()) {
                        maxRows = rowCount // 记录切换横屏前的行数
                        updateFloatLayout()
                    } else {
                        // Back in portrait, refreshAll reloads the single row saved in landscape,
                        // so maxRows 4 > rowCount 1 registers a LayoutSizeListener with this
                        // manager on the window view's next layout. With no window view nothing is
                        // registered.
                        if (maxRows > rowCount) {
                            // 切回竖屏，恢复原有行数
                            FloatWindow.get()?.view?.apply {
                                viewTreeObserver.addOnGlobalLayoutListener(
                                    LayoutSizeListener(
                                        this,
                                        this@SimInterpretationFSManager
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {}

    init {
        // Inflates the binding at construction, so the views and their listeners exist before any
        // window is built or any text arrives.
        bindClickListeners(getOrCreateBinding())
    }

    /** 重新创建FloatWindow布局 */
    private fun initFloatWindow() {
        // Assigning viewBinding directly means getOrCreateBinding returns the new binding without
        // wiring it. That is why bindClickListeners is called explicitly after refreshAll(true)
        // has filled the new views; the true flag keeps refreshAll from reopening the settings
        // section.
        viewBinding = PanelLayoutBinding.inflate(layoutInflater)
        FloatWindow.get()?.setView(getOrCreateBinding().root)
        refreshAll(true)
        bindClickListeners(getOrCreateBinding())
    }

    /** 记录FloatWindow中出现的埋点事件 */
    private fun trackFloatEvent() {
        // Sends a view event with an empty target; onShow calls it only when the window is
        // permitted and recordingActive is true.
        val actionName = mContext.getString(R.string.statistic_floating_subtitles)
        val target = ""
        val identiferName = mContext.getString(R.string.statistic_sim_interpretation)
        trackEventView(
            mContext,
            actionName,
            target,
            identiferName
        )
    }

    /** 判断是否进行浮窗显示 */
    private fun hasFloatPermission(): Boolean {
        // True only when the floating-subtitle setting is on and the overlay permission is
        // granted; showFloatWindowIfPermitted and onShow both check it.
        return SettingsPrefs.isFloatingSubtitles(
            mContext
        ) &&
                XXPermissions.isGranted(
                    mContext,
                    "android.permission.SYSTEM_ALERT_WINDOW"
                )
    }

    /**
     * Also called for each audioSourceFlow emission and from refreshAll with the label stored in
     * SettingsPrefs.
     */
    fun setAudioSource(audioSource: String) {
        getOrCreateBinding().pxText.text = audioSource
    }

    /** 根据当前字号同步滑块位置并更新字号 */
    fun updateTextScale() {
        // Maps the saved size back to its level and moves the level control there before applying
        // the size, so the control and both text views agree after a refresh.
        val scale: Float = floatSizeHelper.getTextSize() // 获取最新字号大小
        setRogPage(floatSizeHelper.findLevel(scale)) // 根据字号找到对应索引
        updateTextSize() // 更新字号
    }

    /** 滚动识别文本至最新 */
    private fun scheduleRogScrollPost() {
        // Posting defers the scroll until after the pending layout, so the measured heights
        // already include the text just set.
        getOrCreateBinding().nsvRogResult.post {
            scrollRogToBottomNow()
        }
    }

    private fun scrollRogToBottomNow() {
        // Target is text height minus viewport height, floored at 0, then 50 added. Example: text
        // 500px, viewport 200px → scrollTo(0, 350); text 150px → scrollTo(0, 50).
        if (!rogAtBottom) return

        val scrollY = getOrCreateBinding().rtView.measuredHeight -
                getOrCreateBinding().nsvRogResult.measuredHeight
        val rogScrollY = if (scrollY >= 0) scrollY else 0
        getOrCreateBinding().rtView.setSelection(
            getOrCreateBinding().rtView.length()
        )
        getOrCreateBinding().nsvRogResult.scrollTo(
            0,
            rogScrollY + 50
        )
    }

    /** 滚动翻译文本至最新 */
    private fun scheduleTranScrollPost() {
        getOrCreateBinding().nsvTranResult.post {
            scrollTranToBottomNow()
        }
    }

    private fun scrollTranToBottomNow() {
        // Same steps as scrollRogToBottomNow for the translation view, skipped while tranAtBottom
        // is false.
        if (!tranAtBottom) return
        val trnScrollY =
            getOrCreateBinding().rtTranslation.measuredHeight - getOrCreateBinding().nsvTranResult.measuredHeight
        val scrollY = if (trnScrollY >= 0) trnScrollY else 0
        getOrCreateBinding().rtTranslation.setSelection(
            getOrCreateBinding().rtTranslation.length()
        )
        getOrCreateBinding().nsvTranResult.scrollTo(
            0,
            scrollY + 50
        )
    }

    /** 设置识别语言→翻译语言文本 */
    internal fun setRecognizedText(languageText: String) {
        // Receives the "source→target" label, from refreshAll and from each languageFlow emission.
        getOrCreateBinding().langText.text = languageText
    }

    /** 刷新FloatWindow界面显示 */
    private fun refreshAll(isRecreate: Boolean = false) {
        // Rebuilds the whole panel and returns at once when no view model is bound. Order matters:
        // updatePermissionTip resets the tip and buttons first, then updateStatusButtons lays
        // status and time-limit state over them, so status wins. The row count is reloaded from
        // SettingsPrefs before observeLayoutSize sizes the text areas with it.
        if (!::viewModel.isInitialized) return
        notifyActivityAndRefresh()
        updatePermissionTip()
        notifyViewModelActivity()
        val subRecordStatus = viewModel.getFloatSubRecordStatus()
        updateStatusButtons(subRecordStatus)
        updateRecordButton(subRecordStatus)
        val language = DisplayConfig.simInterpretationLanguage +
                "→" + DisplayConfig.simInterpretationLanguageEnd
        setRecognizedText(language)
        val audioSourceName = SettingsPrefs.getCurrentAudioSourceLabel(mContext)
        setAudioSource(audioSourceName)
        setDisplayMode(DisplayConfig.languageType)
        updateTextScale()
        // 恢复上次保存的显示行数
        rowCount = SettingsPrefs.getFloatSubLineCount(mContext)
        getOrCreateBinding().lcText.text = rowCount.toString() // 行数
        observeLayoutSize()
        updateFloatAlpha()
        // 首次显示时,竖屏下展开设置界面
        if (isFirstShow) {
            isFirstShow = false
            if (ScreenUtils.isPortrait() && !isRecreate) {
                getOrCreateBinding().clSettingDetail.visibility = View.VISIBLE
                // adjustRows false keeps the current row count and only registers the restore
                // listener for the new window height.
                updateFloatLayout(false)
            }
        }
        updateSettingIcon() // 设置界面按钮
        // Position listener is added last, after all visibility and size changes above have been
        // queued.
        updateFloatPosition()
    }

    /** 确保布局已创建 */
    private fun notifyActivityAndRefresh() {
        // Only forces the binding to exist; it does nothing else.
        getOrCreateBinding()
    }

    /** 更新FloatWindow 显示的表达模式 */
    fun setDisplayMode(language: Int) {
        when (language) {
            1 -> {
                getOrCreateBinding().lxIcon.setImageResource(R.drawable.ic_floating_window_duilian)
                getOrCreateBinding().lxText.setText(R.string.dialog_simultaneous_interpretation_two_languages)
                // In mode 1 the language switch is shown only while status is not START and free
                // time remains.
                getOrCreateBinding().trnLanguage.visibility =
                    if (viewModel.getFloatSubRecordStatus() != FloatSubRecordStatus.START && !viewModel.isTimeLimitReached()) View.VISIBLE else View.INVISIBLE
                getOrCreateBinding().nsvRogResult.visibility = View.VISIBLE
                getOrCreateBinding().nsvTranResult.visibility = View.VISIBLE
            }

            2 -> {
                getOrCreateBinding().lxIcon.setImageResource(R.drawable.ic_floating_window_single)
                getOrCreateBinding().lxText.setText(R.string.text_language_chinese)
                getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
                getOrCreateBinding().nsvRogResult.visibility = View.VISIBLE
                getOrCreateBinding().nsvTranResult.visibility = View.GONE
            }

            3 -> {
                getOrCreateBinding().lxIcon.setImageResource(R.drawable.ic_floating_window_translate)
                getOrCreateBinding().lxText.setText(R.string.text_translate_language_chinese)
                getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
                getOrCreateBinding().nsvRogResult.visibility = View.GONE
                getOrCreateBinding().nsvTranResult.visibility = View.VISIBLE
            }
        }
        // displayMode starts at 1, so the first call with mode 1 does not trigger a layout reset.
        if (displayMode != language) {
            /** 上次表达模式与当前的不同，表达模式变化 */
            updateFloatLayout(language == 1)
            displayMode = language
        }
        animateFloatResize()
    }

    /** 获取布局像素高度 */
    private fun getLayoutHeightOf(view: View): Int {
        // UNSPECIFIED in both directions measures the view at its natural size, unconstrained by
        // the window, so this works even before the view has been laid out.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }

    /** 根据录音权限更新提示 */
    internal fun updatePermissionTip() {
        // Checks the same permission group as the click handlers; updatePermissionTipLayout then
        // resets the tip area to match.
        val permissionGranted =
            XXPermissions.isGranted(mContext, PermissionCheckModel.cameraAndMicPermissions)
        updatePermissionTipLayout(permissionGranted)
    }

    /** 同传录音状态 UI处理 */
    internal fun updateStatusButtons(subRecordStatus: FloatSubRecordStatus) {
        // Applies per-status visibility first, then the time-limit block, which overrides tip
        // text. When the limit is reached it shows the VIP tip and clears both texts. Otherwise
        // only non-empty text is written, so a blank emission never erases the shown subtitles.
        // Statuses other than START, CONTINUE and PAUSE skip the first step.
        when (subRecordStatus) {
            FloatSubRecordStatus.START -> {
                getOrCreateBinding().clSave.visibility = View.GONE
                getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
                getOrCreateBinding().tvFuncStatusTip.text = mContext.getString(R.string.btn_simultaneous_interpretation_double)
                // START also re-runs updatePermissionTip, which makes the tip area and start
                // control visible again.
                updatePermissionTip()
            }

            FloatSubRecordStatus.CONTINUE -> {
                getOrCreateBinding().clSave.visibility = View.VISIBLE
                getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
                getOrCreateBinding().tvFuncStatusTip.text = mContext.getString(R.string.btn_simultaneous_interpretation_double)
            }

            FloatSubRecordStatus.PAUSE -> {
                getOrCreateBinding().clSave.visibility = View.VISIBLE
                getOrCreateBinding().trnLanguage.visibility =
                    if (DisplayConfig.languageType == 1 && !viewModel.isTimeLimitReached()) View.VISIBLE else View.INVISIBLE
                if (getOrCreateBinding().clStartPauseContinue.visibility != View.VISIBLE) {
                    getOrCreateBinding().clStartPauseContinue.visibility = View.VISIBLE
                }
                // In PAUSE with no recognized text yet, the tip shows the recognizing message;
                // notifyRecordActivity ignores taps while this text is showing.
                if (viewModel.sourceText.changingFlow.value.isEmpty()) {
                    getOrCreateBinding().tvFuncStatusTip.text = mContext.getString(R.string.recognizing_)
                    getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
                } else {
                    getOrCreateBinding().tvFuncStatusTip.text = ""
                }
            }

            else -> {}
        }

        if (viewModel.isTimeLimitReached()) {
            // 限时结束，显示VIP提示
            if (getOrCreateBinding().clFuncTip.visibility != View.VISIBLE) {
                ViewUtil.setVisibleOrGone(getOrCreateBinding().clFuncTip, true)
            }
            getOrCreateBinding().tvFuncStatusTip.text = mContext.getString(R.string.float_free_time_used_up) +
                    "\n" + mContext.getString(R.string.float_open_vip_tip)
            ViewUtil.setVisibleOrGone(
                getOrCreateBinding().iv1MinVip,
                true
            )
            getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
            // 清空字幕
            getOrCreateBinding().rtView.setText("")
            getOrCreateBinding().rtTranslation.setText("")
        } else {
            ViewUtil.setVisibleOrGone(
                getOrCreateBinding().iv1MinVip,
                false
            )
            // 更新字幕
            val rogText = viewModel.sourceText.changingFlow.value
            // Whitespace-only text leaves both the tip area and the previous subtitle untouched.
            if (rogText.trim().isNotEmpty()) {
                if (getOrCreateBinding().clFuncTip.visibility == View.VISIBLE) {
                    getOrCreateBinding().clFuncTip.visibility = View.GONE
                }
                getOrCreateBinding().rtView.setText(rogText)
                getOrCreateBinding().trnLanguage.visibility =
                    if (DisplayConfig.languageType == 1 && !viewModel.isTimeLimitReached()) View.VISIBLE else View.INVISIBLE
            }
            val tranText = viewModel.translationFlow.value
            if (tranText.isNotEmpty()) {
                getOrCreateBinding().rtTranslation.setText(tranText)
            }
        }
    }

    /** 更新FloatWindow的录制状态显示 */
    internal fun updateRecordButton(subRecordStatus: FloatSubRecordStatus) {
        // START and CONTINUE both show the pause icon but with different labels; PAUSE shows the
        // start icon; other statuses keep what is shown.
        when (subRecordStatus) {
            FloatSubRecordStatus.START -> {
                getOrCreateBinding().start.setImageResource(R.drawable.ic_float_pause)
                getOrCreateBinding().speakText.text =
                    mContext.getString(R.string.audio_recording_status_text_pause_play)
            }

            FloatSubRecordStatus.CONTINUE -> {
                getOrCreateBinding().start.setImageResource(R.drawable.ic_float_pause)
                getOrCreateBinding().speakText.text =
                    mContext.getString(R.string.recording_status_text_pause_play)
            }

            FloatSubRecordStatus.PAUSE -> {
                getOrCreateBinding().start.setImageResource(R.drawable.ic_float_start)
                getOrCreateBinding().speakText.text =
                    mContext.getString(R.string.btn_pause_play)
            }

            else -> {}
        }
    }

    /**
     * Sizes each scroll area to exactly rowCount lines plus 1dp once the next layout provides line
     * heights. Example: line height 48px, 3 rows → 144px + 1dp. Each listener removes itself after
     * one run, so every call (row change, size change, refresh) adds a fresh one-shot pair.
     */
    private fun observeLayoutSize() {
        /** 根据行数计算文本显示区域高度 */
        getOrCreateBinding().nsvRogResult.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getOrCreateBinding().nsvRogResult.layoutParams.height =
                    getOrCreateBinding().rtView.lineHeight * rowCount + SizeUtils.dp2px(
                        1f
                    )
                // Matches the text's minimum height to the new area height once laid out, so short
                // text still fills the area and the scroll maths stays valid.
                scheduleRogHeightSync()
                getOrCreateBinding().nsvRogResult.requestLayout()
                getOrCreateBinding().nsvRogResult.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        getOrCreateBinding().nsvTranResult.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getOrCreateBinding().nsvTranResult.layoutParams.height =
                    getOrCreateBinding().rtTranslation.lineHeight * rowCount + SizeUtils.dp2px(
                        1f
                    )
                scheduleTranHeightSync()
                getOrCreateBinding().nsvTranResult.requestLayout()
                getOrCreateBinding().nsvTranResult.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /** 识别文本最小高度与滚动区域高度一致 */
    private fun scheduleRogHeightSync() {
        // Posting reads the height only after the requestLayout that follows has taken effect.
        getOrCreateBinding().nsvRogResult.post {
            val height = getOrCreateBinding().nsvRogResult.height
            getOrCreateBinding().rtView.minHeight = height
            getOrCreateBinding().rtView.requestLayout()
        }
    }

    /** 翻译同样的实现 */
    private fun scheduleTranHeightSync() {
        // Besides the min-height sync, this also schedules both scroll-to-bottom posts, so text
        // stays at its end after any resize; the recognized-text sync does not scroll itself.
        getOrCreateBinding().nsvTranResult.post {
            val height = getOrCreateBinding().nsvTranResult.height
            getOrCreateBinding().rtTranslation.minHeight = height
            scheduleTranScrollPost()
            scheduleRogScrollPost()
            getOrCreateBinding().rtTranslation.requestLayout()
        }
    }

    /** 重置viewModel中的自动隐藏计时 */
    private fun notifyViewModelActivity() {
        // Runs on nearly every user interaction. The buttons' auto-hide timer always restarts; the
        // window's own auto-hide timer restarts only in START status.
        if (!::viewModel.isInitialized) {
            LogUtils.w("ViewModel not initialized")
            return
        }
        viewModel.resetFloatActionButtonsAutoHide()
        if (viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.START) {
            viewModel.resetFloatAutoHide()
        }
    }

    /** 更新设置按钮图标和颜色 */
    internal fun updateSettingIcon() {
        // Open settings show the close icon and the blue label colour; closed settings show the
        // configuration icon with a white label.
        val background =
            getOrCreateBinding().clSettingDetail.visibility == View.VISIBLE

        val iconRes = if (background) R.drawable.ic_close_gray_stroke_5 else R.drawable.ic_configuration_blue_white_bg

        val color = if (background) Color.parseColor("#1675FE") else Color.parseColor("#FFFFFF")

        getOrCreateBinding().imgUp.setImageResource(iconRes)
        getOrCreateBinding().tvSet.setTextColor(color)
    }

    /** FloatWindow本身的界面初始化 点击事件处理 */
    private fun bindClickListeners(binding: PanelLayoutBinding) {
        binding.ivClose.setOnClickListener {
            // recordingActive is cleared first so a later onShow skips its refresh; timers are
            // cancelled before the window is destroyed.
            viewModel.recordingActive = false
            stopTranscription()
            closeFloat()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This handler and the ones on ivPermissionTip, tvFuncStatusTip and iv1MinVip run
        // identical logic: without camera/microphone permission open the permission page; with
        // time left start recognition; otherwise prompt for VIP.
        binding.clFuncTip.setOnClickListener {
            notifyViewModelActivity()
            // 权限校验
            if (!XXPermissions.isGranted(
                    mContext,
                    PermissionCheckModel.cameraAndMicPermissions
                )
            ) {
                openPermissionSettings()
            } else {
                if (!viewModel.isTimeLimitReached()) {
                    startRecognition()
                } else { // 时长已用完，提示开通VIP
                    viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivPermissionTip.setOnClickListener {
            notifyViewModelActivity()
            // 权限校验
            if (!XXPermissions.isGranted(
                    mContext,
                    PermissionCheckModel.cameraAndMicPermissions
                )
            ) {
                openPermissionSettings()
            } else {
                if (!viewModel.isTimeLimitReached()) {
                    startRecognition()
                } else { // 时长已用完，提示开通VIP
                    viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvFuncStatusTip.setOnClickListener {
            notifyViewModelActivity()
            // 权限校验
            if (!XXPermissions.isGranted(
                    mContext,
                    PermissionCheckModel.cameraAndMicPermissions
                )
            ) {
                openPermissionSettings()
            } else {
                if (!viewModel.isTimeLimitReached()) {
                    startRecognition()
                } else { // 时长已用完，提示开通VIP
                    viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.iv1MinVip.setOnClickListener {
            notifyViewModelActivity()
            // 权限校验
            if (!XXPermissions.isGranted(
                    mContext,
                    PermissionCheckModel.cameraAndMicPermissions
                )
            ) {
                openPermissionSettings()
            } else {
                if (!viewModel.isTimeLimitReached()) {
                    startRecognition()
                } else { // 时长已用完，提示开通VIP
                    viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Same permission and time checks, but toggles between starting and stopping instead of
        // only starting.
        binding.clStartPauseContinue.setOnClickListener {
            notifyViewModelActivity()
            if (!XXPermissions.isGranted(
                    mContext,
                    PermissionCheckModel.cameraAndMicPermissions
                )
            ) {
                openPermissionSettings()
            } else {
                if (!viewModel.isTimeLimitReached()) {
                    toggleRecognition()
                } else { // 时长已用完，提示开通VIP
                    viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.clSave.setOnClickListener {
            // Cancels both timers, then asks the view model to save the record file.
            stopTranscription()
            viewModel.saveRecordFile()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.langWb.setOnClickListener {
            notifyViewModelActivity()
            trackFuncTipClick(R.string.DJ_show_recognition_language)
            openLanguageSettings()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.txtLang.setOnClickListener {
            notifyViewModelActivity()
            trackFuncTipClick(R.string.DJ_show_recognition_language)
            openLanguageSettings()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.clSetting.setOnClickListener {
            notifyViewModelActivity()
            trackHdEventButtonClick(mContext, R.string.statistic_simultaneous_interpretation, R.string.statistic_floating_subtitles, R.string.statistic_floating_settings)
            // The visibility test runs before the toggle below, so this branch runs when the
            // section is about to close. Closing reports rowCount only if it differs from
            // lastSavedRowCount; opening queues a resize for the changed content.
            if (binding.clSettingDetail.visibility == View.VISIBLE) {
                /** 设置窗关闭时上报变化后的行数 */
                if (lastSavedRowCount != rowCount) {
                    trackStatisticButtonClick(
                        mContext.getString(R.string.statistic_show_rows),
                        rowCount.toString()
                    )
                    lastSavedRowCount = rowCount
                }
            } else {
                animateFloatResize()
            }
            binding.clSettingDetail.visibility = if (binding.clSettingDetail.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // 切换图标
            updateSettingIcon()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.djSelectPx.setOnClickListener {
            notifyViewModelActivity()
            trackFuncTipClick(R.string.DJ_adjustment_vocal_qualities)
            // Opens the interpretation activity with an action string asking it to show its audio
            // source dialog.
            val intent = SimultaneousInterpretationActivity.newIntent(mContext, "show_audio_source_dialog")
            mContext.startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 字号滑块
        binding.rc.setChangeCallbackListener { page, fromUser ->
            val scale = floatSizeHelper.getSizeByLevel(page) // 根据当前级别 获取字号
            floatSizeHelper.setTextSize(scale)

            // 更新字号
            updateTextSize()

            // 更新文字时所需的布局大小变化
            observeLayoutSize()

            // A user change restarts timers; a new level calls updateFloatLayout with adjustRows
            // true only when the level went up (2→3 resets rows, 3→2 keeps them).
            if (fromUser) {
                notifyViewModelActivity()
                if (textSizeLevel != page) { // 当文字等级有变化时统计
                    trackFuncTipClick(R.string.DJ_adjust_font_size)
                    updateFloatLayout(page > textSizeLevel)
                    textSizeLevel = page // 记录字号级别，供下次比较
                }

                animateFloatResize()
            }

            // The view model receives every page, whether or not the user moved it.
            if (::viewModel.isInitialized) {
                viewModel.floatModifyFontSize(page)
            }
        }

        // 字号滑块按下时停止自动隐藏，抬起时重新计时
        binding.rc.setTouchCallbackListener {
            // Pressing cancels the auto-hide timers so the panel stays up while the user drags;
            // lifting restarts them.
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    stopTranscription()
                }

                MotionEvent.ACTION_UP -> {
                    notifyViewModelActivity()
                }
            }
        }

        // reduceRow and addRow enforce the row bounds and persist the new count.
        binding.ivReduceRow.setOnClickListener {
            notifyViewModelActivity()
            reduceRow(binding)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivAddRow.setOnClickListener {
            notifyViewModelActivity()
            addRow(binding)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.logo.setOnClickListener {
            notifyViewModelActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Taps on the result area or either text view all go through notifyRecordActivity.
        binding.clResult.setOnClickListener {
            notifyViewModelActivity()
            notifyRecordActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.rtView.setOnClickListener {
            notifyViewModelActivity()
            notifyRecordActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.rtTranslation.setOnClickListener {
            notifyViewModelActivity()
            notifyRecordActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 添加FloatWindow控件
        FloatWindow.get()?.apply {
            addDragView(binding.fw)
            addDragView(binding.lyTipOne)
            addDragView(binding.clSettingDetail)
        }

        // Attaches the at-bottom tracking to this binding's two scroll views.
        bindScrollListeners()
    }

    /** 点击识别结果区域：校验权限、时长后开始识别 */
    private fun notifyRecordActivity() {
        // Starts recognition only when the tip area is visible and shows text other than empty or
        // the recognizing message. Taps while recognizing or with the tip hidden do nothing.
        if (!XXPermissions.isGranted(mContext, PermissionCheckModel.cameraAndMicPermissions)) {
            openPermissionSettings()
        } else {
            if (viewModel.isTimeLimitReached()) {
                viewModel.floatActivateVIP(R.string.DJ_upgrade_recording_time)
            } else {
                val recognizing = mContext.getString(R.string.recognizing_)
                if (getOrCreateBinding().clFuncTip.visibility == View.VISIBLE) {
                    val tipText = getOrCreateBinding().tvFuncStatusTip.text
                    if (tipText.isNotEmpty() && tipText != recognizing) {
                        startRecognition()
                    }
                }
            }
        }
    }

    /** 恢复状态UI处理 */
    internal fun updateVipTip() {
        // Runs for each vipActivateFlow emission. When the limit is not reached only the VIP icon
        // is hidden; the rest of the tip state stays.
        if (viewModel.isTimeLimitReached()) {
            // 限时结束，显示VIP提示
            showVipTip()
        } else {
            getOrCreateBinding().iv1MinVip.visibility = View.GONE
        }
    }

    /** 滚动状态监听，记录是否位于底部 */
    private fun bindScrollListeners() {
        // At bottom means scrollY ≥ content height − viewport height. Example: content 500px,
        // viewport 200px → true from scrollY 300. Both flags start true.
        getOrCreateBinding().nsvRogResult.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                rogAtBottom = scrollY >= getOrCreateBinding().nsvRogResult.getChildAt(0).measuredHeight -
                        getOrCreateBinding().nsvRogResult.measuredHeight
            })
        getOrCreateBinding().nsvTranResult.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                tranAtBottom = scrollY >= getOrCreateBinding().nsvTranResult.getChildAt(0).measuredHeight -
                        getOrCreateBinding().nsvTranResult.measuredHeight
            })
    }

    /** 根据是否具有录音权限更新提示与按钮 */
    private fun updatePermissionTipLayout(isPermissionsGranted: Boolean) {
        // The tip and result areas are always made visible. Granted shows the start/pause control
        // and the interpretation tip; denied shows the permission icon and hides that control.
        // Save is hidden in both cases.
        val binding = getOrCreateBinding()
        binding.clFuncTip.visibility = View.VISIBLE
        if (isPermissionsGranted) {
            binding.tvFuncStatusTip.text = mContext.getString(R.string.btn_simultaneous_interpretation_double)
            binding.ivPermissionTip.visibility = View.GONE
            binding.clResult.visibility = View.VISIBLE
            binding.clStartPauseContinue.visibility = View.VISIBLE
            binding.clSave.visibility = View.GONE
            binding.trnLanguage.visibility = View.INVISIBLE
        } else {
            binding.tvFuncStatusTip.text = mContext.getString(R.string.no_record_permission_tip)
            binding.ivPermissionTip.visibility = View.VISIBLE
            binding.clResult.visibility = View.VISIBLE
            binding.clStartPauseContinue.visibility = View.GONE
            binding.clSave.visibility = View.GONE
            binding.trnLanguage.visibility = View.INVISIBLE
        }
    }

    /** 打开权限提示页面 */
    private fun openPermissionSettings() {
        // The activity acts on the action string; openLanguageSettings and the audio-source click
        // use the same pattern with other actions.
        val intent = SimultaneousInterpretationActivity.newIntent(mContext, "check_permission")
        mContext.startActivity(intent)
    }

    /** 打开语言设置页面 */
    private fun openLanguageSettings() {
        val intent = SimultaneousInterpretationActivity.newIntent(mContext, "action_language_type_setting")
        mContext.startActivity(intent)
    }

    /** 更新FloatWindow界面的字号显示 */
    private fun updateTextSize() {
        // Both text views always get the same size from floatSizeHelper.
        getOrCreateBinding().rtView.setTextSize(floatSizeHelper.getTextSize())
        getOrCreateBinding().rtTranslation.setTextSize(floatSizeHelper.getTextSize())
    }

    fun unregisterConfigReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; that case is only logged, so a second call does not crash.
            mContext.unregisterReceiver(configReceiver)
        } catch (e: IllegalArgumentException) {
            LogUtils.e(e.message)
        }
    }

    /** FloatWindow隐藏 */
    fun hideFloatWindow() {
        // Logs and returns when there is no instance or it is already hidden; the instance stays
        // alive so show() can reuse it.
        val floatWindow = FloatWindow.get()
        if (floatWindow == null) {
            LogUtils.e("Failed to hide floating window: instance not found.")
            return
        }
        if (floatWindow.isShowing) {
            floatWindow.hide()
        } else {
            LogUtils.w("Floating window was already hidden.")
        }
    }

    /** FloatWindow 是否显示 */
    fun isFloatShowing(): Boolean = FloatWindow.get()?.isShowing ?: false

    /**
     * 设置是否显示悬浮字幕
     * @param enabled 是否显示
     */
    fun setTranscriptionEnabled(enabled: Boolean) {
        // The flag is set before showing, because onShow skips its refresh when recordingActive is
        // false.
        viewModel.recordingActive = enabled
        if (enabled) {
            showFloatWindowIfPermitted()
        } else {
            hideFloatWindow()
        }
    }

    /** 停止自动隐藏计时 */
    private fun stopTranscription() {
        // Only cancels the two auto-hide timers; recording state is not touched.
        viewModel.cancelButtonAutoHide()
        viewModel.cancelFloatAutoHide()
    }

    fun registerConfigReceiver() {
        // Listens for configuration changes only; pair each call with unregisterConfigReceiver.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }
        mContext.registerReceiver(
            configReceiver,
            filter,
            Context.RECEIVER_EXPORTED
        )
    }

    /** FloatWindow关闭 */
    fun closeFloat() {
        // Unlike hideFloatWindow, destroys the instance after hiding it. A later
        // showFloatWindowIfPermitted that finds no instance builds a new window with isFirstShow
        // set.
        val floatWindow = FloatWindow.get()
        if (floatWindow == null) {
            LogUtils.e("Failed to close floating window: instance not found.")
            return
        }
        if (floatWindow.isShowing) {
            floatWindow.hide()
        }
        FloatWindow.destroy()
    }

    /** 绑定viewModel并开始收集数据 */
    fun bindViewModel(logicViewModel: SimInterpretationViewModel) {
        // Each collector launches in the view model's scope and runs until that scope is
        // cancelled; every emission writes into the binding current at that moment.
        viewModel = logicViewModel
        collectRogResultsFlow()
        collectTranslationFlow()
        collectRecordingFlow()
        collectCurrentLanguageFlow()
        collectAudioSourceFlow()
        collectPermissionFlow()
        collectVipFlow()
        collectAutoHideFlow()
        collectFloatAutoHideFlow()
    }

    /** 允许显示时显示FloatWindow，不存在时创建 */
    fun showFloatWindowIfPermitted() {
        // Three outcomes: not permitted → log only; an existing hidden instance → show; no
        // instance → build.
        if (!hasFloatPermission()) {
            LogUtils.w("FloatWindow should not be displayed")
            return
        }
        val floatWindow = FloatWindow.get()
        if (floatWindow != null) { // FloatWindow已经存在实例
            if (floatWindow.isShowing) { // 界面已经显示
                LogUtils.w("FloatWindow is already showing")
                return
            }
            floatWindow.show()
        } else {
            isFirstShow = true
            buildFloatWindow()
        }
    }

    /** 通过配置参数创建FloatWindow */
    private fun buildFloatWindow() {
        // Width 0.92 and X 0.04 of the screen leave equal side margins (0.04 + 0.92 + 0.04 = 1). Y
        // comes from computeFloatX, and floatCallback receives the state changes.
        FloatWindow.with(mContext)
            // 设置需要添加到FloatWindow中的view
            .setView(getOrCreateBinding().root)
            .setWidth(0, 0.92f)
            .setX(0, 0.04f)
            .setY(computeFloatX())
            .setMoveType(2, 100, -100)
            .setMoveStyle(500L, AccelerateInterpolator())
            .setViewStateListener(floatCallback)
            .setDesktopShow(true)
            // 不进行浮窗显示的Activity
            .setFilter(
                false,
                PayLocalActivity::class.java,
                FastLoginActivity::class.java,
                LoginAuthActivity::class.java,
                AssistActivity::class.java
            )
            .build(getOrCreateBinding().dragView)
        // The window is shown right after build; its onShow callback then runs refreshAll.
        FloatWindow.get()?.apply {
            show()  // 显示窗口
        }
    }

    private fun updateFloatAlpha() {
        // Passes 1 in landscape and 0 in portrait to updateWidth, with the same 0.92 ratio used at
        // build.
        val landscape = if (!ScreenUtils.isPortrait()) 1 else 0
        FloatWindow.get()?.updateWidth(
            landscape,
             0.92f
        )
    }

    /** 布局完成后调整FloatWindow位置 */
    private fun updateFloatPosition() {
        // The listener receives the window view, this manager and the same orientation flag, and
        // runs on the window view's next global layout.
        val landscape = if (!ScreenUtils.isPortrait()) 1 else 0
        FloatWindow.get()?.view?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                LayoutPositionListener(
                    this,
                    this@SimInterpretationFSManager,
                    landscape
                )
            )
        }
    }

    /**
     * 记录当前行数，按需重设行数（横屏1行，竖屏5行），并在布局完成后调整FloatWindow
     * @param adjustRows 是否重设行数
     */
    private fun updateFloatLayout(adjustRows: Boolean = true) {
        // The snapshot is taken before applyRowCount, which both changes and persists rowCount.
        lastLayoutRows = rowCount
        val rows = if (ScreenUtils.isLandscape()) 1 else 5
        if (adjustRows) {
            applyRowCount(getOrCreateBinding(), rows)
        }
        FloatWindow.get()?.view?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                LayoutRestoreListener(
                    this,
                    this@SimInterpretationFSManager,
                    adjustRows
                )
            )
        }
    }

    /**
     * 布局完成后动态改变FloatWindow窗口的尺寸
     * @param lineState 类型 NORMAL LINE_ADD LINE_REDUCE
     */
    internal fun animateFloatResize(lineState: LineMode = LineMode.NORMAL) {
        // Each call adds one listener; lineState defaults to NORMAL, while reduceRow and addRow
        // pass LINE_REDUCE and LINE_ADD.
        FloatWindow.get()?.view?.apply {
            viewTreeObserver.addOnGlobalLayoutListener(
                LayoutTypeListener(
                    this,
                    this@SimInterpretationFSManager,
                    lineState
                )
            )
        }
    }

    /** 结果区域的测量高度，减去16.5dp */
    private fun getResultWidth(): Int {
        // Measures clResult unconstrained and subtracts 16.5dp; computeMaxRows adds the result to
        // the space available for rows.
        val fgLayoutHeight = getLayoutHeightOf(getOrCreateBinding().clResult)
        return fgLayoutHeight - SizeUtils.dp2px(16.5f)
    }

    /** 根据屏幕高度和FloatWindow高度计算初始位置 */
    private fun computeFloatX(): Int {
        // Centres the window on 2/3 of screen height in portrait and 1/2 in landscape. Example:
        // portrait screen 2400px, window 600px → 1600 − 300 = 1300; landscape screen 1080px → 540
        // − 300 = 240.
        val floatHeight = getFloatHeight()
        val value = if (ScreenUtils.isPortrait())
            getScreenHeight() * (2.0 / 3)
        else
            getScreenHeight() / 2.0
        return (value - floatHeight / 2).toInt()
    }

    /** 计算FloatWindow在屏幕内的纵向位置 */
    internal fun computeFloatTop(lineMode: LineMode = LineMode.NORMAL): Int {
        // Keeps the current Y when the window is below the top edge and fits. Example, screen
        // 2400px, window 600px: Y 1000 → 1000; Y 2000 → remaining −200 → 2400 − 600 − 2dp. Y 0 →
        // 0. A window taller than the screen with Y ≤ 0 is centred, which gives a negative value.
        val floatHeight = getFloatHeight()
        val screenHeight = getScreenHeight()
        val currentY = FloatWindow.get()?.getY() ?: 0
        val remaining = screenHeight - (currentY + floatHeight)
        if (currentY > 0 && remaining > 0) {
            return currentY
        }
        if (currentY > 0) {
            // 超出屏幕底部时贴底
            return screenHeight - floatHeight - SizeUtils.dp2px(2f)
        }
        if (remaining > 0) {
            return 0
        }
        return screenHeight / 2 - floatHeight / 2
    }

    // 窗口高度
    private fun getFloatHeight(): Int {
        // Falls back to 285dp when there is no window view or it has not been laid out yet (height
        // 0).
        val height = SizeUtils.dp2px(285f)
        val floatView: View? = FloatWindow.get()?.view
        val mHeight: Int = floatView?.height ?: height
        return if (mHeight > 0) mHeight else height
    }

    internal fun getOrCreateBinding(): PanelLayoutBinding {
        // Inflates lazily and wires listeners once for each new binding; initFloatWindow skips
        // this path by assigning viewBinding itself.
        return viewBinding ?: PanelLayoutBinding.inflate(layoutInflater).also {
            viewBinding = it
            bindClickListeners(it)
        }
    }

    private fun computeLineHeight(): Int {
        // Height that one more row adds: a single line height in mode 2 or 3, and the sum of both
        // in mode 1 or any other mode. Example: 40 + 36 = 76px.
        var lineHeight = getOrCreateBinding().rtView.lineHeight
        val translateRtHeight = getOrCreateBinding().rtTranslation.lineHeight
        when (DisplayConfig.languageType) {
            2 -> return lineHeight
            3 -> return translateRtHeight
        }
        lineHeight += translateRtHeight
        return lineHeight
    }

    internal fun computeMaxRows(): Int {
        val floatBoundaryOffset = getScreenHeight()
        // (screen − window + result area) / line height, clamped to 1..10. Example: (2400 − 600 +
        // 300) / 76 = 27 → 10. This local shadows the field, so the field maxRows is not changed
        // here.
        var maxRows = (floatBoundaryOffset - getFloatHeight() + getResultWidth()) / computeLineHeight()
        if (maxRows > 10) maxRows = 10
        if (maxRows < 1) maxRows = 1
        return maxRows
    }

    private fun getScreenHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /** 判断再增加一行是否超出可视范围 */
    private fun isRowsOutOfRange(): Boolean {
        // A configured limit (any value but −1) caps rowCount directly: limit 6 and rowCount 6 →
        // true. With −1 it checks whether window height plus one line exceeds the screen: 600 + 76
        // > 2400 → false.
        val screenHeight = getScreenHeight()
        val floatHeight = getFloatHeight()
        val lineHeight = computeLineHeight()
        if (ScreenUtils.isLandscape()) {
            val limit = DisplayConfig.simMaxLinesHorizontal
            if (limit != -1) {
                return rowCount >= limit
            }
            return floatHeight + lineHeight > screenHeight
        }
        val limit = DisplayConfig.simMaxLinesVertical
        if (limit != -1) {
            return rowCount >= limit
        }
        return floatHeight + lineHeight > screenHeight
    }

    /** 开始识别 */
    private fun startRecognition() {
        // Ignored while playingFlow is true; in CONTINUE with non-blank recognized text, the tip
        // area is hidden before recording starts.
        if (viewModel.playingFlow.value) {
            return
        }
        if (viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.CONTINUE) {
            if (viewModel.sourceText.changingFlow.value.trim().isNotEmpty()) {
                if (getOrCreateBinding().clFuncTip.visibility == View.VISIBLE) {
                    getOrCreateBinding().clFuncTip.visibility = View.GONE
                }
            }
        }
        viewModel.startRecording()
    }

    /** 切换状态 */
    private fun toggleRecognition() {
        // While playing, stops; otherwise follows the same steps as startRecognition.
        if (viewModel.playingFlow.value) {
            viewModel.stopRecording()
        } else {
            if (viewModel.getFloatSubRecordStatus() == FloatSubRecordStatus.CONTINUE) {
                if (viewModel.sourceText.changingFlow.value.trim().isNotEmpty()) {
                    if (getOrCreateBinding().clFuncTip.visibility == View.VISIBLE) {
                        getOrCreateBinding().clFuncTip.visibility = View.GONE
                    }
                }
            }
            viewModel.startRecording()
        }
    }

    /** 操作按钮的自动隐藏 */
    private fun collectAutoHideFlow() {
        viewModel.viewModelScope.launch {
            // collectLatest cancels a still-running invoke whenever a new touch time arrives, so
            // only the newest touch's timer can finish.
            viewModel.actionButtonsLastTouchFlow.collectLatest(ActionButtonsAutoHideCoroutine(this@SimInterpretationFSManager)::invoke)
        }
    }

    private fun collectRogResultsFlow() {
        viewModel.viewModelScope.launch {
            // collect handles every emission in order; each one replaces the text and queues a
            // scroll to the end.
            viewModel.sourceText.changingFlow.collect {
                getOrCreateBinding().rtView.setText(it)
                scheduleRogScrollPost()
            }
        }
    }

    private fun collectTranslationFlow() {
        viewModel.viewModelScope.launch {
            viewModel.translationFlow.collect {
                getOrCreateBinding().rtTranslation.setText(it)
                scheduleTranScrollPost()
            }
        }
    }

    /** 收集录音状态 */
    private fun collectRecordingFlow() {
        viewModel.viewModelScope.launch {
            // Each status emission updates both the status area and the record button.
            viewModel.floatSubRecordStatusFlow.collectLatest {
                updateStatusButtons(it)
                updateRecordButton(it)
            }
        }
    }

    /**
     * FloatWindow 的自动隐藏
     */
    private fun collectFloatAutoHideFlow() {
        viewModel.viewModelScope.launch {
            // Same collectLatest pattern as collectAutoHideFlow, driven by window touches instead
            // of button touches.
            viewModel.floatLastTouchFlow.collectLatest(SimFloatAutoHideCoroutine(this@SimInterpretationFSManager)::invoke)
        }
    }

    private fun collectCurrentLanguageFlow() {
        viewModel.viewModelScope.launch {
            viewModel.languageFlow.collectLatest {
                setRecognizedText(it)
            }
        }
    }

    private fun collectAudioSourceFlow() {
        viewModel.viewModelScope.launch {
            viewModel.audioSourceFlow.collectLatest {
                setAudioSource(it)
            }
        }
    }

    private fun collectVipFlow() {
        viewModel.viewModelScope.launch {
            viewModel.vipActivateFlow.collectLatest {
                updateVipTip()
            }
        }
    }

    private fun collectPermissionFlow() {
        viewModel.viewModelScope.launch {
            // Each emission resets the permission tip first and then reapplies status, the same
            // order refreshAll uses, so status overrides the reset.
            viewModel.floatEnabledFlow.collectLatest {
                updatePermissionTip()
                updateStatusButtons(viewModel.getFloatSubRecordStatus())
            }
        }
    }

    private fun showVipTip() {
        // Same effect as the time-limit branch of updateStatusButtons, including clearing both
        // subtitle texts.
        if (getOrCreateBinding().clFuncTip.visibility != View.VISIBLE) {
            getOrCreateBinding().clFuncTip.visibility = View.VISIBLE
        }
        getOrCreateBinding().tvFuncStatusTip.text = mContext.getString(R.string.float_free_time_used_up) +
                "\n" + mContext.getString(R.string.float_open_vip_tip)
        getOrCreateBinding().iv1MinVip.visibility = View.VISIBLE
        getOrCreateBinding().trnLanguage.visibility = View.INVISIBLE
        // 清空字幕
        getOrCreateBinding().rtView.setText("")
        getOrCreateBinding().rtTranslation.setText("")
    }

    private fun trackStatisticButtonClick(main: String, pop: String) {
        // Reports a tab-name click with the fixed floating-subtitle and interpretation labels plus
        // the caller's main and pop strings.
        trackHdEventButtonTabNameClick(
            mContext,
            mContext.getString(R.string.statistic_floating_subtitles),
            mContext.getString(R.string.statistic_simultaneous_interpretation),
            main,
            pop
        )
    }

    private fun trackFuncTipClick(stringResId: Int) {
        // Uses the overload without a Context, with floating-subtitle and interpretation as the
        // fixed first two labels.
        trackHdEventButtonClick(
            R.string.statistic_floating_subtitles,
            R.string.statistic_simultaneous_interpretation,
            stringResId
        )
    }

    /**
     * Public, so code outside this class can report clicks under the same two fixed labels.
     */
    fun trackFloatButtonClick(firstResId: Int, secondResId: Int) {
        trackHdEventButtonClick(
            mContext,
            R.string.statistic_floating_subtitles,
            R.string.statistic_simultaneous_interpretation,
            firstResId,
            secondResId
        )
    }

    internal fun applyRowCount(binding: PanelLayoutBinding, rows: Int) {
        // Values outside 1..10 are ignored. A valid value is persisted, shown on the label and
        // re-sizes the text areas; unlike addRow and reduceRow, it queues no resize listener
        // itself.
        if (rows in 1..10) {
            rowCount = rows
            binding.lcText.text = rows.toString()
            SettingsPrefs.setFloatSubLineCount(mContext, rowCount)
            observeLayoutSize()
        }
    }

    private fun reduceRow(binding: PanelLayoutBinding) {
        // Stops at one row. A valid step persists the count and re-sizes the text areas before
        // queuing the LINE_REDUCE resize.
        if (rowCount <= 1)
            return

        binding.lcText.text = (--rowCount).toString()
        SettingsPrefs.setFloatSubLineCount(mContext, rowCount)

        observeLayoutSize()
        animateFloatResize(LineMode.LINE_REDUCE)
    }

    private fun addRow(binding: PanelLayoutBinding) {
        // The visual-range check comes first, then the hard cap of 10. Example: rowCount 10 with
        // no configured limit passes the first check and stops at the cap.
        if (isRowsOutOfRange()) {
            LogUtils.w("Beyond visual range")
            return
        }
        if (rowCount >= 10)
            return

        binding.lcText.text = (++rowCount).toString()
        SettingsPrefs.setFloatSubLineCount(mContext, rowCount)
        observeLayoutSize()
        animateFloatResize(LineMode.LINE_ADD)
    }

    private fun setRogPage(pos: Int) {
        // Passes the level index from updateTextScale to setCurrentPosition on rc.
        getOrCreateBinding().rc.setCurrentPosition(pos)
    }
}

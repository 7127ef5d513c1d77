/*
 * Shows an OCR result screen: the source image in a zoomable view above an editable text field,
 * with actions to rename, export, convert and rescan. The result arrives as an intent extra, which
 * onInitView hands to the view model. collectFlows then renders each non-null value by filling the
 * text field, decoding the image file off the main thread and setting scale and scroll. Most taps
 * first record an event through showMessage and then branch on VIP status: non-VIP users are sent
 * to a cashier screen, and VIP users get the action itself. The sourcePage field, read once at
 * start, chooses the pay codes and the navigation mode numbers used by those actions.
 */
package com.solnero.androidrecorder.feature.ocr.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import app.databinding.ImagePreviewBinding
import app.lifecycle.launchRepeatOnLifecycle
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.ImageCropUseCase
import com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog.OcrExportDocDialog
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrResultUiModel
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import dagger.hilt.android.AndroidEntryPoint
import app.tracking.getTranslateTitleRes
import app.tracking.showCashierForShare
import app.tracking.showCashierForTitle
import app.image.zoom.shouldCenterVertically
import app.navigation.CashierNavigator
import app.navigation.GotoActivityUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import app.image.zoom.OnTouchPointListener
import ui.toast.ToastManager
import app.broadcast.BroadcastSender
import com.blankj.utilcode.util.ActivityUtils
import app.ui.text.isBlankContent
import app.ui.text.setActionModeBlocked
import app.share2.ToastUtil
import app.share3.ShareDispatcher
import app.prefs3.UserSession
import app.recognize.trackButtonEvent

@AndroidEntryPoint
class OcrResultActivity : Hilt_OcrResultActivity() {

    companion object {
        /**
         * Builds the launch intent; the two extra keys must match the ones read in onInitView, or
         * the screen starts with the default source page and no result.
         */
        fun createIntent(context: Context, sourcePage: Int, result: OcrResultUiModel): Intent {
            return Intent(context, OcrResultActivity::class.java).apply {
                putExtra("key.source.page", sourcePage)
                putExtra("ocr_result", result)
            }
        }
    }

    lateinit var audioContentShareModel: ShareDispatcher

    /**
     * Gesture state shared across calls of the touch listener: a press records the start points
     * and zoom, a second finger switches from dragging to pinching, and lifting clears the flags.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var bitmapStartX = 0f
    private var bitmapStartY = 0f
    private var pinchStartDistance = 0f
    private var startZoom = 1f
    private var isDragging = false
    private var isPinching = false

    /**
     * Holds the pending delayed event so a later edit can cancel it before it fires.
     */
    private var hideRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread.
     */
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private val binding by lazy { ImagePreviewBinding.inflate(layoutInflater) }
    private val viewModel: OcrResultViewModel by viewModels()
    /**
     * Starts at 10114 but is overwritten in onInitView, where a missing extra gives 10115 instead.
     */
    private var sourcePage = 10114
    /**
     * Last text the watcher saw; it is compared with each edit, so only real changes reschedule
     * the delayed event.
     */
    private var currentText: String = ""

    private val exportDocDialog by lazy { OcrExportDocDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws edge to edge, so the insets listener below must pad controlLayout by the system
        // bar sizes to keep controls out from under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.controlLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
            insets
        }

        // onInitView must run before collectFlows, since it pushes the intent's result into the
        // view model that the flow collects.
        onInitView()
        onInitListener()
        bindListeners()
        trackEventView(this, R.string.ocr_result_page, R.string.ocr_result_feature)

        collectFlows()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the edit and share icons match the current VIP status whenever
        // the screen comes back to the front.
        updateVipIcons()
    }

    private fun updateVipIcons() {
        binding.editIcon.isVisible = !accountManager.isVip()
        binding.shareIcon.isVisible = !accountManager.isVip()
    }

    private fun bindListeners() {
        // With the keyboard open, the bottom bar is removed and the list row becomes invisible, so
        // it still takes space, sized to the keyboard height. The image area shrinks to the ratio
        // from calculateTopRatio. When the keyboard closes, both rows show again, the image goes
        // back to a fixed ratio and the list row to 60dp.
        KeyboardUtils.registerSoftInputChangedListener(this) { keyboardHeight ->
            if (keyboardHeight > 0) {
                binding.bottomLayout.visibility = View.GONE
                binding.listLayout.visibility = View.INVISIBLE
                setImageHeightRatio(calculateTopRatio(keyboardHeight))
                setLayoutHeight(binding.listLayout, keyboardHeight)
            } else {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.listLayout.visibility = View.VISIBLE
                setImageHeightRatio(0.469794f)
                val toolbarHeight = SizeUtils.dp2px(60f)
                setLayoutHeight(binding.listLayout, toolbarHeight)
            }
        }

        binding.apply {
            playIcon.setOnClickListener {
                finish()
            }

            closeIcon.setOnClickListener {
                showMessage(R.string.back_index_page)
                BroadcastSender.sendMainFragment()
                GotoActivityUtil.gotoMainActivity(this@OcrResultActivity)
                finish()
            }
            imageView.setOnTouchCoordinatesListener(object : OnTouchPointListener {
                override fun onTouchPoint(
                    view: View,
                    event: MotionEvent,
                    bitmapPoint: PointF
                ) {
                    // Only press and release record anything; the move branch changes no state, so
                    // the image view does the zooming and panning itself.
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            touchStartX = event.x
                            touchStartY = event.y
                            bitmapStartX = bitmapPoint.x
                            bitmapStartY = bitmapPoint.y
                            startZoom = imageView.currentZoom
                            isDragging = true
                        }

                        MotionEvent.ACTION_POINTER_DOWN -> {
                            // The pinch baseline is taken only when exactly two fingers are down,
                            // so a third finger does not reset the start distance or zoom.
                            if (event.pointerCount == 2) {
                                pinchStartDistance = getPinchDistance(event)
                                startZoom = imageView.currentZoom
                                isPinching = true
                                isDragging = false
                            }
                        }

                        MotionEvent.ACTION_MOVE -> {
                            if (event.pointerCount == 2) {
                                if (!isPinching) {
                                }
                            } else if (event.pointerCount == 1 && isDragging) {
                            }
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                            // On a final ACTION_UP the pointer count is 1, which ends a drag. A
                            // pinch ends on POINTER_UP while two pointers are still counted.
                            // Either case records the move-picture event once.
                            if (isDragging && event.pointerCount == 1) {
                                showMessage(R.string.move_picture)
                                isDragging = false
                            } else if (isPinching && event.pointerCount <= 2) {
                                showMessage(R.string.move_picture)
                                isPinching = false
                            }
                            pinchStartDistance = 0f
                        }
                    }
                }
            })

            nameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Programmatic setText calls also reach this watcher, so loading a result
                // schedules the delayed event when the loaded text differs from currentText.
                override fun afterTextChanged(s: Editable?) {
                    val newText = s.toString()
                    if (newText != currentText) {
                        currentText = newText
                        scheduleDelayedToast()
                    }
                }
            })

            titleLayout.setOnClickListener {
                showMessage(R.string.rename)
                // 10115 selects IMAGE_TO_AUDIO; 10114 and every other value select IMAGE_TO_TEXT.
                val payCode = if (sourcePage == 10114) {
                    "IMAGE_TO_TEXT"
                } else if (sourcePage == 10115) {
                    "IMAGE_TO_AUDIO"
                } else {
                    "IMAGE_TO_TEXT"
                }

                if (!accountManager.isVip()) {
                    showCashierForTitle(
                        this@OcrResultActivity,
                        1,
                        payCode
                    )
                } else {
                    // VIP users get the current field text echoed in a toast, followed by a
                    // success message, or a failure message when the text is blank.
                    val newName = binding.nameInput.text.toString()
                    if (!newName.isBlankContent()) {
                        ToastUtil.showToast(this@OcrResultActivity, newName)
                        ToastManager.showNonEmptyMessageAlt(getString(R.string.export_doc_success))
                    } else {
                        ToastManager.showNonEmptyMessageAlt(getString(R.string.export_doc_fail))
                    }
                }
            }

            filterLayout.setOnClickListener {
                showMessage(R.string.statistic_export)
                val payCode = if (sourcePage == 10114) {
                    "IMAGE_TO_TEXT"
                } else if (sourcePage == 10115) {
                    "IMAGE_TO_AUDIO"
                } else {
                    "IMAGE_TO_TEXT"
                }

                if (!accountManager.isVip()) {
                    // Non-VIP users go straight to the local cashier, titled by the pay code's
                    // translated title and always tagged with the IMAGE_TO_TEXT buy source.
                    CashierNavigator.startPayLocalAt(
                        this@OcrResultActivity,
                        getString(getTranslateTitleRes(payCode)),
                        getString(R.string.statistic_export),
                        CashierNavigator.buildPayTitle(),
                        EnBuySourcePage.IMAGE_TO_TEXT,
                    )
                } else {
                    showExportShareMenu()
                }
            }

            infoLayout.setOnClickListener {
                showMessage(R.string.convert)
                // Writes the edited text into the held result model itself and registers it,
                // wrapped in ImageCropUseCase, before navigating. 10115 gives mode 1 and any other
                // source page gives mode 2.
                val imageCropUseCase = viewModel.getResult().value as OcrResultUiModel
                imageCropUseCase.formattedText = binding.nameInput.text.toString()
                repository.registerUseCase(
                    ImageCropUseCase(
                        imageCropUseCase
                    )
                )
                GotoActivityUtil.gotoCalnoTroActivity(
                    this@OcrResultActivity,
                    if (sourcePage == 10114) 2 else if (sourcePage == 10115) 1 else 2
                )
            }

            previewLayout.setOnClickListener {
                showMessage(R.string.re_scan)
                // Reopens image selection with the same source-page-to-mode mapping used by the
                // convert action.
                GotoActivityUtil.gotoMediaImageSelectActivity(
                    this@OcrResultActivity,
                    if (sourcePage == 10114) 2 else if (sourcePage == 10115) 1 else 2
                )
            }
        }
    }

    /**
     * Straight-line distance between the first two pointers; for example dx = 3 and dy = 4 give
     * sqrt(9 + 16) = 5.
     */
    private fun getPinchDistance(event: MotionEvent): Float {
        val dx = event.getX(1) - event.getX(0)
        val dy = event.getY(1) - event.getY(0)
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    /**
     * Debounces edits: each call cancels the pending runnable and posts a new one, so the event
     * fires once, 1000 ms after the last change. Edits at 0, 400 and 900 ms give one event at 1900
     * ms.
     */
    private fun scheduleDelayedToast() {
        hideRunnable?.let { handler.removeCallbacks(it) }

        hideRunnable = Runnable {
            showMessage(R.string.move_text)
        }

        handler.postDelayed(hideRunnable!!, 1000L)
    }

    private fun collectFlows() {
        // Collects only non-null results, and restarts collection whenever the lifecycle reaches
        // CREATED again.
        launchRepeatOnLifecycle(
            viewModel.getResult().filterNotNull(),
            Lifecycle.State.CREATED
        ) { result ->
            binding.nameInput.setText(result.formattedText)
            // Keeps currentText equal to the field after loading, so the watcher compares later
            // edits against the loaded text.
            currentText = binding.nameInput.text.toString()

            val filePath = result.filePath
            // Decoding runs on the IO dispatcher, and the bitmap is set on the view after
            // switching back.
            val bitmap: Bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(filePath)
            }
            binding.imageView.setImageBitmap(bitmap)
            try {
                val width = bitmap.width
                val height = bitmap.height

                // Landscape images, such as 4000x3000, are fitted whole; square or portrait images
                // crop to fill the view.
                if (width > height) {
                    binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    binding.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            } catch (e: Exception) {
                LogUtils.log("Error setting image scale type: ${e.message}")
            }
            binding.imageView.run {
                // Scroll position can only be set on a laid-out view, so if layout is pending the
                // listener waits for the next layout pass and removes itself, which makes it run
                // once. When shouldCenterVertically(false) is true, the vertical position becomes
                // 0.5 (the middle); otherwise it becomes 0 (the top). The horizontal position is
                // kept either way.
                if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                    this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            this@run.removeOnLayoutChangeListener(this)
                            val centerVertically = binding.imageView.shouldCenterVertically(false)
                            val direction = binding.imageView.scrollPosition
                            if (centerVertically) {
                                binding.imageView.setScrollPosition(direction.x, 0.5f)
                            } else {
                                binding.imageView.setScrollPosition(direction.x, 0f)
                            }
                        }
                    })
                } else {
                    val centerVertically = binding.imageView.shouldCenterVertically(false)
                    val direction = binding.imageView.scrollPosition
                    if (centerVertically) {
                        binding.imageView.setScrollPosition(direction.x, 0.5f)
                    } else {
                        binding.imageView.setScrollPosition(direction.x, 0f)
                    }
                }
            }

        }
    }

    private fun onInitView() {
        // API 33 and above use the typed getParcelableExtra; older versions use the deprecated
        // form. When the extra is absent, the view model is left untouched.
        sourcePage = intent.getIntExtra("key.source.page", 10115)
        val result = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("ocr_result", OcrResultUiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<OcrResultUiModel>("ocr_result")
        }
        result?.let {
            viewModel.updateResult(it)
        }
    }

    override fun onInitListener() {
        // Non-VIP users get the text field's action mode blocked.
        binding.nameInput.setActionModeBlocked(!UserSession.getInstance().isVip())
        binding.imageView.apply {
            maxZoom = 100f
            minZoom = -1f
        }
    }

    /**
     * Sets the image area's height as a fraction of its ConstraintLayout parent; the params must
     * be reassigned and laid out again for the change to show.
     */
    private fun setImageHeightRatio(ratio: Float) {
        val layoutParams = binding.actionLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintPercentHeight = ratio
        binding.actionLayout.layoutParams = layoutParams
        binding.actionLayout.requestLayout()
    }

    /**
     * Half of the space left above the keyboard, as a fraction of the screen. For a 2000 px screen
     * and an 800 px keyboard: (2000 - 800) / 2 / 2000 = 0.3.
     */
    private fun calculateTopRatio(keyboardHeight: Int): Float {
        val screenHeight = ScreenUtils.getScreenHeight()
        return (screenHeight - keyboardHeight) / 2f / screenHeight
    }

    private fun setLayoutHeight(layout: ConstraintLayout, height: Int) {
        val params = layout.layoutParams as ConstraintLayout.LayoutParams
        params.height = height
        layout.layoutParams = params
        layout.requestLayout()
    }

    private fun showExportShareMenu() {
        // Skips showing the dialog when the activity is finishing or gone. The dialog is created
        // lazily once and reused, and its callback is set again on each show.
        if (!ActivityUtils.isActivityAlive(this)) return

        exportDocDialog.apply {
            setCallback { enShareMenuType ->
                handleShareMenu(enShareMenuType)
                // The dialog stays open after ShareLink and is closed after every other menu type.
                if (enShareMenuType != EnShareMenuType.ShareLink) {
                    exportDocDialog.dismiss()
                }
            }
        }.also { it.show() }
    }

    private fun handleShareMenu(enShareMenuType: EnShareMenuType) {
        // The type mapping runs inside the callback passed to requestPermissionsGrantedOnly: Word
        // maps to 2, PDF to 6 and recognized text to 7.
        permissionHelper.requestPermissionsGrantedOnly(
            this,
            {
                when (enShareMenuType) {
                    EnShareMenuType.ShareWord -> {
                        handleShareMenuSelection(enShareMenuType, 2)
                    }

                    EnShareMenuType.SharePdf -> {
                        handleShareMenuSelection(enShareMenuType, 6)
                    }

                    EnShareMenuType.ShareRecognizeText -> {
                        handleShareMenuSelection(
                            enShareMenuType,
                            7
                        )
                    }
                    else -> {
                        // Only Word, PDF and recognized-text exports are handled. Any other menu
                        // type is logged and ignored.
                        LogUtils.log("不支持该 EnShareMenuType ${enShareMenuType}")
                    }
                }
            },
            PermissionCheckModel.cameraPermissions
        )
    }

    private fun handleShareMenuSelection(enShareMenuType: EnShareMenuType, shareType: Int) {
        // VIP users export the text directly; other users are sent to the share cashier for that
        // menu type.
        if (accountManager.isVip()) {
            exportTextToFile(shareType)
        } else {
            sharePlainText(enShareMenuType)
        }
    }

    private fun exportTextToFile(shareType: Int) {
        val text = binding.nameInput.text.toString()
        // The current field text is shared under a name stamped with the current epoch
        // milliseconds, such as ocr_result_<millis>, so repeated exports get distinct names.
        audioContentShareModel.shareText(
            this, "ocr_result_${System.currentTimeMillis()}",
            shareType, 0,
            text, R.string.vip_level_ocr_word
        )
    }

    private fun sharePlainText(enShareMenuType: EnShareMenuType) {
        // Unlike the button handlers, every source page other than 10114 maps to IMAGE_TO_AUDIO
        // here.
        val payCode = if (sourcePage == 10114) {
            "IMAGE_TO_TEXT"
        } else {
            "IMAGE_TO_AUDIO"
        }
        showCashierForShare(
            this,
            enShareMenuType,
            payCode, EnBuySourcePage.IMAGE_TO_TEXT
        )
    }

    private fun showMessage(stringResId: Int) {
        // Records a button event tagged with the source page and the result screen; no message is
        // shown on screen.
        trackButtonEvent(this, sourcePage, R.string.statistic_ocr_result, stringResId)
    }

}

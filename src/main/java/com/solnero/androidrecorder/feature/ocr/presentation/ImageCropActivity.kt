/*
 * Hosts the screen where a user adjusts a photo before text recognition: the crop view holds the
 * image and the selection, while ImageCropViewModel does the bitmap work and the recognition and
 * reports back through LiveData and flows. The panel buttons switch cropMode between a full-image
 * frame and a free selection, or rotate the image, and they grey out the actions until the view
 * model's bitmap returns through handleBitmap. Confirming crops the view, starts task and function
 * reporting, and passes the bitmap with its normalized corner points to the view model.
 * observeResults and observeErrors close that reporting and then either open the result screen or
 * show a failure dialog.
 */
package com.solnero.androidrecorder.feature.ocr.presentation

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.CropLayoutBinding
import app.lifecycle.collectLatestOnLifecycle
import app.navigation.GotoActivityUtil
import app.recognize.trackButtonEvent
import app.recognize.trackCropButtonEvent
import app.tracking.trackFileEventNoDuration
import app.ui.openDialog
import app.util.ClickThrottle
import app.util.Logger
import app.util2.toNormalizedPoints
import com.blankj.utilcode.util.SizeUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrTypeEn
import com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog.OcrLanguageDialog
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrLanguageUIModel
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import ocr.language.OcrLanguageHelper
import java.io.File

@AndroidEntryPoint
class ImageCropActivity : com.solnero.androidrecorder.feature.ocr.presentation.Hilt_ImageCropActivity() {
    private lateinit var viewBinding: CropLayoutBinding
    // 0 = 裁剪模式，1 = 增强模式
    private var cropMode : Int = 0
    /**
     * One reporter per activity: a task is started in cropAndRecognize and ended in
     * observeResults, in observeErrors or by a confirmed reset.
     */
    private val taskReporter = HdTaskReporter("图片转文字")
    private val viewModel: ImageCropViewModel by viewModels()
    /**
     * Replaced from the intent in initData. It picks the report title and is passed to every
     * tracking call and to the result screen.
     */
    private var sourcePage = 10115

    /**
     * Pushes the panel's buttons below the status bar, because the insets listener gives the panel
     * no top padding. With top = 24px at density 2, btnCrop gets 24 + 21 = 45px and the others get
     * 24 + 5 = 29px.
     */
    private fun adjustPanelMargins(top: Int) {
        ConstraintSet().apply {
            clone(viewBinding.panel4)
            listOf(R.id.btnCrop, R.id.btnRecognize, R.id.btnRecognizeLabel,R.id.labelF).forEach {
                connect(
                    it,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    top + if (it == R.id.btnCrop) SizeUtils.dp2px(10.5f) else SizeUtils.dp2px(2.5f) // 添加顶部间距
                )
            }
        }.applyTo(viewBinding.panel4)
    }

    /**
     * The default source page gets the page report title; any other value from the intent gets the
     * PDF title.
     */
    private fun getTitleRes(): Int {
        return if (sourcePage == 10115) {
            R.string.ocr_page_report_title
        } else {
            R.string.ocr_report_pdf_title
        }
    }

    /**
     * Each collector is bound to the activity lifecycle, so UI updates stop while the screen is
     * not active.
     */
    private fun collectFlows() {
        collectLatestOnLifecycle(viewModel.ocrTypeFlow) {
            updateOcrTypeSelection(it)
        }

        collectLatestOnLifecycle(viewModel.languagesFlow) {
            languageDialog.setLanguages(it)
        }

        collectLatestOnLifecycle(viewModel.selectedLanguageFlow) {
            viewBinding.labelC.text = OcrLanguageHelper.getDisplayName(this@ImageCropActivity, it)
        }
    }

    private fun setupListeners() {
        viewBinding.iconB.setOnClickListener {
            finish()
        }

        viewBinding.panel1.setOnClickListener {
            if (ClickThrottle.isAllowed()) return@setOnClickListener
            updateActionsDisabled()
            viewBinding.labelA.text = getString(R.string.crop_processing)
            // Each tap flips cropMode and asks the view model to re-emit the current bitmap
            // unrotated. rotatedBitmapLiveData then calls handleBitmap, which reads the new
            // cropMode to choose how the view frames the image.
            if (cropMode == 0){
                val bitmap = viewBinding.cropImage.bitmap
                bitmap?.let {
                    trackButtonEvent(this, sourcePage, R.string.ocr_crop_bar,  R.string.ocr_crop_bar_enhance)
                    viewModel.rotateBitmapByDegree(it, 0)
                    cropMode = 1
                    viewModel.setUseEnhancement(false)
                }
            }else if (cropMode == 1){
                val bitmap = viewBinding.cropImage.bitmap
                bitmap?.let {
                    trackButtonEvent(this, sourcePage,  R.string.ocr_crop_bar,  R.string.ocr_crop_bar_crop)
                    viewModel.rotateBitmapByDegree(it, 0)
                    cropMode = 0

                    viewModel.setUseEnhancement(true)
                }
            }
        }
        viewBinding.panel5.setOnClickListener {
            if (ClickThrottle.isAllowed()) return@setOnClickListener
            updateActionsDisabled()
            trackButtonEvent(this, sourcePage,  R.string.ocr_crop_bar, R.string.ocr_crop_bar_rotate_left)
            viewBinding.cropImage.bitmap?.let {
                // The view model records the rotation for later work, while the crop view rotates
                // its own bitmap at once, so the actions can be re-enabled without waiting for an
                // emission.
                viewModel.rotate(-90)
                viewBinding.cropImage.rotateBitmapByDegree(-90)
                updateActionsEnabled()
            }
        }
        viewBinding.panel6.setOnClickListener {
            if (ClickThrottle.isAllowed()) return@setOnClickListener
            updateActionsDisabled()
            trackButtonEvent(this, sourcePage,  R.string.ocr_crop_bar, R.string.ocr_crop_bar_rotate_right)
            viewBinding.cropImage.bitmap?.let {
                viewModel.rotate(90)
                viewBinding.cropImage.rotateBitmapByDegree(90)
                updateActionsEnabled()
            }
        }

        viewBinding.cropConfirm.setOnClickListener {
            viewModel.selectOcrType(OcrTypeEn.ocr)
        }

        viewBinding.cropTitle.setOnClickListener {
            viewModel.selectOcrType(OcrTypeEn.handwriting)
        }

        viewBinding.panel3.setOnClickListener {
            // Refreshes the list from the flow's current value, so the dialog is up to date when
            // it opens even if the collector has not run yet.
            languageDialog.setLanguages(viewModel.languagesFlow.value)
            openDialog(languageDialog)
        }

        // Selecting and confirming do the same thing. The language label changes through
        // selectedLanguageFlow, not here.
        languageDialog.setClickListener(object : OcrLanguageDialog.LanguageSelectListener{
            override fun onLanguageSelected(ocrLanguageUIModel: OcrLanguageUIModel) {
                viewModel.selectLanguage(ocrLanguageUIModel.language)
            }

            override fun onLanguageConfirmed(ocrLanguageUIModel: OcrLanguageUIModel) {
                viewModel.selectLanguage(ocrLanguageUIModel.language)
            }
        })

        viewBinding.cropCancel.setOnClickListener {
            if (ClickThrottle.isAllowed()) return@setOnClickListener
            val type = viewModel.ocrTypeFlow.value
            // Maps the chosen recognition type to a label for tracking. Any type other than ocr or
            // handwriting is reported as the normal page type.
            val typeRes = when(type) {
                OcrTypeEn.ocr -> R.string.ocr_normal
                OcrTypeEn.handwriting -> R.string.ocr_hand_writhing
                else -> R.string.ocr_page_normal
            }
            trackCropButtonEvent(this, sourcePage,  R.string.ocr_crop_bar, R.string.ocr_crop_bar_cancel, typeRes, OcrLanguageHelper.getDisplayNameResId(viewModel.selectedLanguageFlow.value))
            cropAndRecognize()
            // Dragging stays off while recognizing; it comes back after a confirmed reset, a failed
            // recognition or on the next onResume.
            viewBinding.cropImage.setIsCanDrag(false)
        }
        viewBinding.cropHint.setOnClickListener {
            trackButtonEvent(this, sourcePage, R.string.ocr_editor, R.string.reset)
            cancelRecognizeDialog.show(object : OkCancelDialog.OkCancelCallback {
                override fun onRightClick() {
                    // A visible group means recognition is still running, so only then is the open
                    // task reported as cancelled before the view model is told to cancel.
                    if (viewBinding.group.visibility == View.VISIBLE) {
                        taskReporter.onTaskCancel()
                        MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Cancelled)
                    }
                    viewModel.cancel()
                    viewBinding.group.visibility = View.GONE
                    viewBinding.cropImage.setIsCanDrag(true)
                }

                override fun onLeftClick() {

                }

            })
        }
    }

    override fun isFullScreenAllowed(): Boolean {
        return false
    }

    /**
     * Built once on first use. Its callback is supplied on each show, so the reset logic lives in
     * the click listener.
     */
    private val cancelRecognizeDialog by lazy {
        OkCancelDialog(this)
            .setContent(getString(R.string.recognize_cancel_sure))
            .setLeftBtnText(
                getString(R.string.not_yet)
            )
    }

    override fun initData() {
        // Without the extra, the default page value is kept, and getTitleRes then picks the page
        // report title.
        sourcePage = intent.getIntExtra("key.source.page", 10115)
        Logger.e("", " requestId ${sourcePage}")
        observeResults()
        observeErrors()
        // cropMode decides how a cropped bitmap is shown: in mode 0 the whole image is framed and
        // the button offers enhance, in mode 1 the image becomes editable and the button offers
        // crop. A null bitmap changes nothing.
        viewModel.croppedBitmapLiveData.observe(this) {
            when (cropMode) {
                0 -> if (it != null) {
                    viewBinding.iconA.setImageResource(R.drawable.ico_ocr_enhance)
                    viewBinding.labelA.text = getString(R.string.ocr_enhance)
                    showBitmap(it)
                }
                1 -> if (it != null) {
                    viewBinding.iconA.setImageResource(R.drawable.ico_ocr_crop)
                    viewBinding.labelA.text = getString(R.string.ocr_crop)
                    setCropBitmap(it)
                }
                else -> {}
            }
        }
        viewModel.rotatedBitmapLiveData.observe(this) {
            handleBitmap(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = CropLayoutBinding.inflate(layoutInflater)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(viewBinding.root)
        // The panel takes the side and bottom system bar insets as padding and turns the top inset
        // into button margins. Returning the insets unchanged lets other views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.panel4) { view,
                                                                        windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, 0, insets.right, insets.bottom)
            adjustPanelMargins(insets.top)
            windowInsets
        }
        // The binding is inflated and set as the content view before any observer or listener
        // touches it. The view model gets its view callback before its own onCreate runs.
        viewModel.setViewCallback(bindLifecycle())
        initData()
        setLoadingText()
        setupListeners()
        viewModel.onCreate()
        collectFlows()
    }

    /**
     * 允许图片拖动
     */
    private fun enableDrag() {
        viewBinding.cropImage.setIsCanDrag(true)
    }

    /**
     * 裁剪图片并识别
     */
    private fun cropAndRecognize() {
        // Task and function reporting start here; they are closed in observeResults,
        // observeErrors or on a confirmed reset.
        taskReporter.onTaskStart(File(viewModel.currentImagePath))
        MainFunctionReporter.getInstance().onStart("主功能_图片转语音")
        // The selection is cut out first. If the view returns null, no bitmap is sent and the
        // loading group stays hidden.
        val bitmap = viewBinding.cropImage.crop()
        if (bitmap != null) {

            // 判断是否为 原图
            val src = viewBinding.cropImage.bitmap
            // An equal byte count is taken to mean the user kept the whole image. For example, a
            // 1000x800 ARGB_8888 image has 3,200,000 bytes, and a 500x800 selection has 1,600,000,
            // so that selection goes to saveNewBitmap.
            if (src != null && bitmap.byteCount == src.byteCount) {
                viewModel.setUseEnhancement(true)
                viewModel.compressBitmap(bitmap, viewBinding.cropImage.toNormalizedPoints())
            } else {
                viewModel.setUseEnhancement(false)
                // 选区模式
                viewModel.saveNewBitmap(bitmap, viewBinding.cropImage.toNormalizedPoints())
            }

            // Shows the loading group. It is hidden again by a result, an error or a confirmed
            // reset.
            viewBinding.group.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes updateActionsDisabled. The crop/enhance label always describes the mode a tap would
     * switch to, and the icon matches it.
     */
    private fun updateActionsEnabled() {
        if (cropMode == 0) {
            viewBinding.labelA.isEnabled = true
            viewBinding.labelA.text = getString(R.string.ocr_enhance)
            viewBinding.iconA.setImageResource(R.drawable.ico_ocr_enhance)
        } else {
            viewBinding.labelA.isEnabled = true
            viewBinding.labelA.text = getString(R.string.ocr_crop)
            viewBinding.iconA.setImageResource(R.drawable.ico_ocr_crop)
        }
        viewBinding.labelA.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.ocr_action_text_color
            )
        )
        viewBinding.labelE.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.ocr_action_text_color
            )
        )

        viewBinding.iconD.setImageResource(R.drawable.ico_ocr_rotate_left)
        viewBinding.labelF.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.ocr_action_text_color
            )
        )
        viewBinding.iconE.setImageResource(R.drawable.ico_ocr_rotate_right)

    }

    /**
     * Greys out the actions while a bitmap operation runs. handleBitmap or the rotate listeners
     * restore them with updateActionsEnabled.
     */
    private fun updateActionsDisabled() {
        if (cropMode == 0) {
            viewBinding.labelA.isEnabled = false
            viewBinding.labelA.text = getString(R.string.ocr_enhance)
            viewBinding.iconA.setImageResource(R.drawable.ico_ocr_enhance_de)
        } else {
            viewBinding.labelA.isEnabled = false
            viewBinding.labelA.text = getString(R.string.ocr_crop)
            viewBinding.iconA.setImageResource(R.drawable.ico_ocr_crop_de)
        }
        viewBinding.labelA.setTextColor(Color.parseColor("#555C78"))
        viewBinding.labelE.setTextColor(Color.parseColor("#555C78"))
        viewBinding.iconD.setImageResource(R.drawable.ico_ocr_left_rotate_de)
        viewBinding.labelF.setTextColor(Color.parseColor("#555C78"))
        viewBinding.iconE.setImageResource(R.drawable.ico_ocr_right_rotate_de)

    }

    private fun showBitmap(bitmap: Bitmap) {
        viewBinding.cropImage.setImageBitmap(bitmap)
        viewBinding.cropImage.setFullImgCrop()
    }

    /**
     * The result of rotateBitmapByDegree arrives here. A null bitmap leaves the view unchanged but
     * still re-enables the actions.
     */
    private fun handleBitmap(bitmap: Bitmap?) {
        if (cropMode == 0) {
            bitmap?.let { showBitmap(it) }
        } else if (cropMode == 1) {
            bitmap?.let { setCropBitmap(it) }
        }
        updateActionsEnabled()
    }

    private fun setCropBitmap(bitmap: Bitmap) {
        viewBinding.cropImage.setImageToCrop(bitmap)
    }

    private fun setLoadingText() {
        // Adds a trailing ellipsis to the loading text once, when the screen is created.
        val sb = StringBuffer(getString(R.string.ocr_loading)).append("...")
        viewBinding.labelB.text = sb.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the view model's onDestroy after the activity is torn down.
        viewModel.onDestroy()
    }

    private val languageDialog by lazy {
        OcrLanguageDialog(this)
    }


    private fun observeErrors() {
        // Every error closes the reporting as failed, hides the loading group and lets the user
        // drag again before any dialog appears.
        viewModel.errorLiveData.observe(this) { errorMessage ->

            trackFileEventNoDuration(this,getTitleRes(), R.string.ocr_page_normal, HdIO.Input, File(viewModel.currentImagePath), HdTaskResult.Fail)
            taskReporter.onTaskFail()
            MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Fail)
            viewBinding.group.visibility = View.GONE
            enableDrag()
            // An empty message also comes from observeResults when no text was recognized. Its
            // dialog cannot be dismissed by an outside touch, and its right button closes the
            // screen.
            if (TextUtils.isEmpty(errorMessage)) {
                val dialog = OkCancelDialog(this).setTitle(getString(R.string.crop_dialog_recognition_fail))
                    .setContent(getString(R.string.crop_content_empty))
                    .setLeftBtnText(getString(R.string.cancel))
                    .setRightBtnText(getString(R.string.crop_dialog_choice))
                    .setCallback(object : OkCancelDialog.OkCancelCallback {
                        override fun onRightClick() {
                            finish()
                        }

                        override fun onLeftClick() {

                        }

                    })
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else if (errorMessage != "其他错误(-1), "){
                DialogUtils.showTipDialog(this, errorMessage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Dragging is turned off while recognizing, so it is restored whenever the screen returns
        // to the foreground, for example back from the result screen.
        enableDrag()
    }

    private fun observeResults() {
        viewModel.resultLiveData.observe(this) { result ->
            if (!TextUtils.isEmpty(result.formattedText)) {
                taskReporter.onTaskComplete()
                trackFileEventNoDuration(this,getTitleRes(), R.string.ocr_page_normal, HdIO.Input, File(viewModel.currentImagePath), HdTaskResult.Success)
                MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Success)
            }
            viewBinding.group.visibility = View.GONE
            // Posting an empty string sends the empty result to observeErrors, which shows the
            // no-content dialog.
            if (TextUtils.isEmpty(result.formattedText)) {
                viewModel.errorLiveData.postValue("")
            } else {
                GotoActivityUtil.gotoOcrResultActivity(this, sourcePage, result)
            }
        }
    }

    private fun updateOcrTypeSelection(type: OcrTypeEn) {
        // Exactly one of the two type buttons is selected when the type is ocr or handwriting; any
        // other type leaves both unselected.
        viewBinding.cropConfirm.isSelected = type == OcrTypeEn.ocr
        viewBinding.cropTitle.isSelected = type == OcrTypeEn.handwriting
    }

    companion object {

    }

}

/*
 * Drives the crop step of image-to-text recognition. The view model loads a bitmap from the page
 * arguments, and this activity shows it in cropView either whole (mode 0) or as a crop (mode 1).
 * The rotate and mode buttons adjust it, and locking the crop sends the result to the view model
 * to be compressed or saved. The recognition result or error comes back through the view model's
 * LiveData. Shared state is mode, which picks how each incoming bitmap is rendered, and
 * sourcePage, which picks the report ids and the AudioInputEditActivity argument.
 */
package com.solnero.androidrecorder.module.main.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.ImageAlbumFinishUseCase
import com.solnero.androidrecorder.data.usecase.ImageCropUseCase
import com.solnero.androidrecorder.databinding.ImageCropBinding
import com.solnero.androidrecorder.feature.AudioInputEditActivity
import com.solnero.androidrecorder.feature.report.task.TaskRecorder
import com.solnero.androidrecorder.function.statistics.shence.HdTaskReporter
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.network.beans.ocr.QuickOcrBean
import com.solnero.androidrecorder.util.ClickGuard
import com.solnero.androidrecorder.util.Logger
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.ToastUtil
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * 图片裁剪
 *
 */

@AndroidEntryPoint
class ImageCropActivity : Hilt_ImageCropActivity() {
    /**
     * 当前裁剪模式 0 无裁剪 1 全部裁剪
     */
    private var mode = 0
    /**
     * Inflated in onCreate(Bundle); every handler and every annotated lifecycle method reads views
     * through it, so none of them may run before that assignment or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ImageCropBinding
    /**
     * One reporter for the whole screen, so each retry after a cancel or failure starts a new task
     * on the same instance.
     */
    private val taskReporter = HdTaskReporter("图片转文字")
    private val viewModel: ImageCropViewModel by viewModels()

    override fun isFeatureEnabled(): Boolean {
        return false
    }

    /**
     * The default is also the value compared in getTaskId and onOcrSuccess, so an intent without
     * the key.source.page extra behaves like the 10115 entry.
     */
    private var sourcePage = 10115//裁剪的页面入口

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ImageCropBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Starts the view model's load from the page arguments; the bitmap views are fed only
        // through the handlers attached in the ON_CREATE method onCreate().
        viewModel.load(pageArguments()

        )

    }

    /**
     * The mode, rotate and crop handlers all begin with the ClickGuard fast-click check; back and
     * cancel act on every click.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createEvent() {
        viewBinding.backButton.setOnClickListener { onBackClicked(it) }
        viewBinding.modeIcon.setOnClickListener { onToggleModeClicked(it) }
        viewBinding.rotateLeftIcon.setOnClickListener { onRotateLeftClicked(it) }
        viewBinding.rotateRightIcon.setOnClickListener { onRotateRightClicked(it) }
        viewBinding.cropIcon.setOnClickListener { onLockDragClicked(it) }
        viewBinding.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onRefreshState() {
        // Covers the return from AudioInputEditActivity after a successful recognition, where
        // neither the cancel nor the error handler ran to unlock dragging.
        viewBinding.cropView.setIsCanDrag(true)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setTextContent() {
        val buffer = StringBuffer(getString(R.string.loading)).append("...")
        viewBinding.titleText.text = buffer.toString()
    }

    /**
     * 页面创建
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Replaces the field default read at construction; an intent without the extra keeps
        // 10115.
        sourcePage = intent.getIntExtra("key.source.page", 10115)
        Logger.e("", " requestId $sourcePage")
        // 监听扫描结果
        observeOcrResult()
        // 监听扫描失败
        observeErrors()
        // Values from bitmapLiveData go to onBitmapChanged and values from rotatedBitmapLiveData
        // to onRotatedBitmapChanged; both render according to mode at the time the value arrives.
        viewModel.bitmapLiveData.j(this) {
            onBitmapChanged(it)
        }
        viewModel.rotatedBitmapLiveData.j(this) {
            onRotatedBitmapChanged(it)
        }
    }

    /**
     * TaskRecorder gets the home-image page id when sourcePage is 10115 and the image task id for
     * any other value.
     */
    private fun getTaskId(): Int {
        return if (sourcePage == 10115) {
            R.string.page_id_ocr_home_image
        } else {
            R.string.task_id_ocr_image
        }
    }

    /**
     * Unlike onRotatedBitmapReceived, this also sets the enabled icon and label for the current
     * mode; a null bitmap changes nothing.
     */
    private fun onBitmapChanged(bitmap: Bitmap?) {
        when (mode) {
            0 -> {
                if (bitmap != null) {
                    viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_full)
                    viewBinding.modeLabel.text = getString(R.string.crop_no)
                    setFullImage(bitmap)
                }
            }
            1 -> {
                if (bitmap != null) {
                    viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_cut)
                    viewBinding.modeLabel.text = getString(R.string.crop_all)
                    setCropImage(bitmap)
                }
            }
        }
    }

    private fun onRotatedBitmapChanged(bitmap: Bitmap?) {
        onRotatedBitmapReceived(bitmap)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Closes both reporting sessions as Cancelled, then restores the idle screen by hiding the
     * progress view and unlocking drag.
     */
    private fun onCancelClicked(view: View) {
        trackHdEventButtonClick(
            this, R.string.page_id_ocr_loading,
            R.string.page_id_ocr_loading, R.string.event_id_ocr_cancel
        )
        // 取消正在进行的识别
        viewModel.ocrDisposable?.dispose()
        taskReporter.onTaskCancel()
        MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Cancelled)
        viewBinding.progressView.visibility = View.GONE
        viewBinding.cropView.setIsCanDrag(true)
    }

    /**
     * Both directions send cropView's current bitmap, with any rotation already made in the view,
     * to the view model with 0 degrees. Only the mode flip differs, and it decides whether
     * onRotatedBitmapReceived shows the next rotated bitmap whole or as a crop.
     */
    private fun onToggleModeClicked(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // Greys the controls before the toggle; showEnabledState in onRotatedBitmapReceived turns
        // them back on.
        showProcessingState()
        when (mode) {
            0 -> {
                val bmp = viewBinding.cropView.getBitmap()
                if (bmp != null) {
                    trackHdEventButtonClick(
                        this, R.string.page_id_ocr_image,
                        R.string.page_id_ocr_image, R.string.event_id_ocr_image_crop_all
                    )
                    //无裁剪 -> 全部裁剪
                    viewModel.rotateBitmapByDegree(bmp, 0)
                    mode = 1
                }
            }
            1 -> {

                val bmp = viewBinding.cropView.getBitmap()
                if (bmp != null) {
                    trackHdEventButtonClick(
                        this, R.string.page_id_ocr_image,
                        R.string.page_id_ocr_image, R.string.event_id_ocr_image_rotate_none
                    )
                    // 全部裁剪 -> 无裁剪
                    viewModel.rotateBitmapByDegree(bmp, 0)
                    mode = 0
                }
            }
        }
    }


    /**
     * cropView rotates by itself here, so there is no view-model round trip and the controls are
     * re-enabled at once; this handler passes -90 and onRotateRightClicked passes 90.
     */
    private fun onRotateLeftClicked(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        showProcessingState()
        trackHdEventButtonClick(
            this, R.string.page_id_ocr_image,
            R.string.page_id_ocr_image, R.string.event_id_ocr_image_rotate_left
        )
        val bmp = viewBinding.cropView.getBitmap()
        if (bmp != null) {
            viewBinding.cropView.rotateBitmapByDegree(-90)
            showEnabledState()
        }

    }

    private fun onRotateRightClicked(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        showProcessingState()
        trackHdEventButtonClick(
            this, R.string.page_id_ocr_image,
            R.string.page_id_ocr_image, R.string.event_id_ocr_image_rotate_right
        )
        val bmp = viewBinding.cropView.getBitmap()
        if (bmp != null) {
            viewBinding.cropView.rotateBitmapByDegree(90)
            showEnabledState()
        }
    }

    /**
     * Sets every label to #666666 and swaps in the unable icons. Only modeLabel is disabled; the
     * icons keep their click listeners and stay clickable.
     */
    private fun showProcessingState() {
        //禁用裁剪
        if (mode == 0) {
            viewBinding.modeLabel.isEnabled = false
            viewBinding.modeLabel.text = getString(R.string.crop_no)
            viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_full_unable)
        } else {
            viewBinding.modeLabel.isEnabled = false
            viewBinding.modeLabel.text = getString(R.string.crop_all)
            viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_cut_unable)
        }
        viewBinding.modeLabel.setTextColor(Color.parseColor("#666666"))
        viewBinding.rotateLeftLabel.setTextColor(Color.parseColor("#666666"))
        viewBinding.rotateLeftIcon.setImageResource(R.drawable.icon_image_rotate_left_unable)
        viewBinding.rotateRightLabel.setTextColor(Color.parseColor("#666666"))
        viewBinding.rotateRightIcon.setImageResource(R.drawable.icon_image_rotate_right_unable)

        viewBinding.cropLabel.setTextColor(Color.parseColor("#666666"))
        viewBinding.cropIcon.setImageResource(R.drawable.icon_image_crop_lock_unable)

    }

    /**
     * Reverses showProcessingState on the same views, using the enabled icons and color_158ff7
     * text.
     */
    private fun showEnabledState() {
        if (mode == 0) {
            viewBinding.modeLabel.isEnabled = true
            viewBinding.modeLabel.text = getString(R.string.crop_no)
            viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_full)
        } else {
            viewBinding.modeLabel.isEnabled = true
            viewBinding.modeLabel.text = getString(R.string.crop_all)
            viewBinding.modeIcon.setImageResource(R.drawable.icon_image_crop_cut)
        }
        viewBinding.modeLabel.setTextColor(ContextCompat.getColor(this, R.color.color_158ff7))
        viewBinding.rotateLeftLabel.setTextColor(ContextCompat.getColor(this, R.color.color_158ff7))
        viewBinding.rotateLeftIcon.setImageResource(R.drawable.icon_image_rotate_left)
        viewBinding.rotateRightLabel.setTextColor(ContextCompat.getColor(this, R.color.color_158ff7))
        viewBinding.rotateRightIcon.setImageResource(R.drawable.icon_image_rotate_right)
        viewBinding.cropLabel.setTextColor(ContextCompat.getColor(this, R.color.color_158ff7))
        viewBinding.cropIcon.setImageResource(R.drawable.icon_image_crop_lock)
    }

    /**
     * Mode 0 rendering: the whole bitmap goes into cropView and setFullImgCrop sets the crop
     * frame.
     */
    private fun setFullImage(bitmap: Bitmap) {
        viewBinding.cropView.setImageBitmap(bitmap)
        viewBinding.cropView.setFullImgCrop()
    }

    /**
     * Renders like onBitmapChanged but leaves the mode icon to showEnabledState. That runs even
     * for a null bitmap, so the controls greyed by the toggle are re-enabled here in every case.
     */
    private fun onRotatedBitmapReceived(bitmap: Bitmap?) {
        when (mode) {
            0 -> {
                if (bitmap != null) {
                    setFullImage(bitmap)
                }
            }
            1 -> {
                if (bitmap != null) {
                    setCropImage(bitmap)
                }
            }
        }
        showEnabledState()
    }

    /**
     * Mode 1 rendering: the bitmap goes to setImageToCrop instead of setImageBitmap.
     */
    private fun setCropImage(bitmap: Bitmap) {
        viewBinding.cropView.setImageToCrop(bitmap)
    }

    private fun onLockDragClicked(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        trackHdEventButtonClick(
            this, R.string.page_id_ocr_image,
            R.string.page_id_ocr_image, R.string.event_id_ocr_image_locked
        )
        cropAndPreview()
        // Dragging stays locked while the crop is processed. It is unlocked again by cancel, by a
        // failed recognition or by the next ON_RESUME.
        viewBinding.cropView.setIsCanDrag(false)
    }

    private fun cropAndPreview() {
        // Started here and closed by onTaskComplete in onOcrSuccess, by onTaskFail in onOcrError, or by onTaskCancel on cancel.
        taskReporter.onTaskStart(File(viewModel.getImageFile()))
        // Opened together with taskReporter; every matching onStop below uses the same label, with
        // Success, Fail or Cancelled.
        MainFunctionReporter.getInstance().onStart("主功能_图片转语音")
        val bitmap = viewBinding.cropView.crop()
        if (bitmap != null) {
            val original = viewBinding.cropView.getBitmap()
            // Equal byte counts mean the crop kept the original size and config. For example, a
            // 1000x800 ARGB_8888 bitmap has 3,200,000 bytes and a 500x400 crop of it has 800,000.
            // So an uncropped frame is compressed, while that smaller crop is saved to a file.
            if (original != null && bitmap.byteCount == original.byteCount) {
                viewModel.compressImage(bitmap)
                viewBinding.progressView.visibility = View.VISIBLE
            } else {
                viewModel.saveBitmapToFile(bitmap)
                viewBinding.progressView.visibility = View.VISIBLE
            }
        }
    }

    private fun observeErrors() {
        viewModel.errorLiveData.j(this) {
            onOcrError(it)
        }
    }

    /**
     * Records the failure, closes both sessions as Fail and unlocks dragging before telling the
     * user. An empty message opens a dialog; a non-empty message becomes a toast.
     */
    private fun onOcrError(message: String) {
        TaskRecorder.recordTask(
            this, getTaskId(),
            R.string.event_id_ocr_result, HdIO.Input, File(viewModel.getImageFile()), HdTaskResult.Fail
        )
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Fail)
        viewBinding.progressView.visibility = View.GONE
        viewBinding.cropView.setIsCanDrag(true)
        if (TextUtils.isEmpty(message)) {
            val dialog = OkCancelDialog(this)
                .setTitle(getString(R.string.crop_dialog_recognition_fail))
                .setContent(getString(R.string.crop_content_empty))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.crop_dialog_choice))
                .setCallback(object : OkCancelDialog.Callback {
                    override fun onCancel() {
                    }
                    // Only confirm ends the activity; the cancel callback is empty, so the user
                    // stays on the crop screen to try again.
                    override fun onConfirm() {
                        finish()
                    }
                })
            // Touching outside does not dismiss the dialog, so the user has to answer it with one
            // of its buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

        } else {
            // This single message literal is dropped without a toast; every other non-empty
            // message is shown.
            if (message != "其他错误(-1), "){
                ToastUtil.show(this, message)
            }
        }
    }

    private fun observeOcrResult() {
        viewModel.ocrResultLiveData.j(this) {
            onOcrSuccess(it)
        }
    }

    /**
     * Reporting runs only for a non-empty text; the crop icon and label are restored and the
     * progress view hidden in both cases.
     */
    private fun onOcrSuccess(data: QuickOcrBean) {
        if (!TextUtils.isEmpty(data.getTxtcontent())) {
            taskReporter.onTaskComplete()
            TaskRecorder.recordTask(
                this, getTaskId(),
                R.string.event_id_ocr_result, HdIO.Input, File(viewModel.getImageFile()), HdTaskResult.Success
            )
            MainFunctionReporter.getInstance().onStop("主功能_图片转语音", HdTaskResult.Success)
        }
        viewBinding.cropIcon.setImageResource(R.drawable.icon_image_crop_lock)
        viewBinding.cropLabel.setTextColor(ContextCompat.getColor(this, R.color.color_158ff7))
        viewBinding.progressView.visibility = View.GONE
        if (TextUtils.isEmpty(data.getTxtcontent())) {
            // An empty text passes an empty string to errorLiveData's q instead of opening the
            // editor.
            viewModel.errorLiveData.q("")
        } else {

            // Both use cases are put into transientDataProvider before AudioInputEditActivity
            // starts, and ImageCropUseCase carries the recognition result.
            transientDataProvider.put(ImageAlbumFinishUseCase())
            val useCase = ImageCropUseCase(data)
            transientDataProvider.put(useCase)
            // The start argument is 1 for the 10115 entry and 2 for any other source page.
            if (sourcePage == 10115) {
                AudioInputEditActivity.start(this, 1)
            } else {
                AudioInputEditActivity.start(this, 2)
            }
        }
    }
}

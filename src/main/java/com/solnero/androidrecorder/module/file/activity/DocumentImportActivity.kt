/*
 * Lets the user pick a local document or an image and passes the choice to FileToTextModel for
 * conversion to text. The click listeners open the system pickers with request code 10117 for
 * documents and 10114 for images. onActivityResult offers each returned Intent to the image
 * selector first, which registers an ImageSelectUseCase and opens the crop screen, and otherwise
 * to the document selector. A document that is valid and reported as encrypted waits in
 * pendingFile until the password dialog confirms it, while other documents go straight to
 * doOperate with TXT output. The model's error and success LiveData then show a tip dialog, record
 * tracking events and, on success, close the page.
 */
package com.solnero.androidrecorder.module.file.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AlbumImageItem
import com.solnero.androidrecorder.data.enums.EnVoiceOutputTextFormat
import com.solnero.androidrecorder.data.usecase.ImageSelectUseCase
import com.solnero.androidrecorder.function.permission.StoragePermissionManager
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import com.solnero.androidrecorder.view.dialog.DialogUtils
import com.solnero.androidrecorder.view.dialog.PasswordDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BaseDataBinding
import dialog.dismissSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger
import app.navigation.GotoActivityUtil
import permission.PermissionUtil
import selector.SystemImageSelector
import selector.SystemOtherFileSelector
import tracking.toAudioNameRes
import app.ui.text.colorLastFourChars
import app.ui.text.highlightSubstring
import app.ui.showLongToastText
import app.tracking.trackFileEventNoDuration
import media.util.FileUtils2
import java.io.File
import javax.inject.Inject

/** 文档导入页：展示导入选项并分发到图片/文档选择流程。 */
@AndroidEntryPoint
class DocumentImportActivity : Hilt_DocumentImportActivity() {

    /**
     * Assigned in onCreate before initClickListeners touches any view, so no listener can see it
     * uninitialised.
     */
    private lateinit var binding: BaseDataBinding
    private val tag = "DocumentImportActivity"
    @Inject
    lateinit var fileToTextModel: FileToTextModel
    @Inject
    lateinit var systemOtherFileSelector: SystemOtherFileSelector
    @Inject
    lateinit var systemImageSelector: SystemImageSelector
    /**
     * Holds the encrypted document between showing the password dialog and its confirmation;
     * onPasswordDialogConfirm does nothing while this is null.
     */
    private var pendingFile: File? = null
    /**
     * Kept so the previous error dialog is dismissed before a new one is shown, leaving at most
     * one visible.
     */
    private var tipDialog: DefaultTipDialog? = null
    /**
     * Comes from the "key.source.page" extra, 0 when absent; it is given to the model and mapped
     * through toAudioNameRes for every tracking call.
     */
    private var sourcePage = 0
    /**
     * Built on first use and then reused for each encrypted file; its confirm callback forwards
     * the typed password.
     */
    private val importDialog: PasswordDialog by lazy {
        PasswordDialog(this) { password ->
            onPasswordDialogConfirm(password)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sourcePage = intent.getIntExtra("key.source.page", 0)
        // The model gets its lifecycle-bound callback and sourcePage here, before any click can
        // start work.
        fileToTextModel.setViewCallback(bindLifecycle())
        fileToTextModel.sourcePage = sourcePage
        initClickListeners()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.e(tag,"onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Results with no Intent or no data URI reach neither selector, but super is still called.
        if (data != null && data.data != null) {
            // The image selector is only consulted for RESULT_OK; if the result code differs or
            // handleResult returns false, the Intent is offered to the document selector instead.
            if (resultCode != RESULT_OK || !systemImageSelector.handleResult(requestCode, data, this) {
                    // The chosen image is wrapped with its name and absolute path and registered
                    // on the repository before the crop screen opens with the same request code.
                    val selectItem = AlbumImageItem(it.name, it.absolutePath)
                    repository.registerUseCase(ImageSelectUseCase(selectItem))
                    GotoActivityUtil.gotoImageCropActivity(this@DocumentImportActivity, requestCode)
                }) {
                systemOtherFileSelector.handleResult(
                    requestCode,
                    data,
                    this@DocumentImportActivity,
                    onFile = {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Both checks run inside lifecycleScope on the main dispatcher, so
                            // they stop if the activity is destroyed.
                            val validFile = FileUtils2.isValidFile(it)
                            val isEncryptFile = fileToTextModel.isFileEncrypted(it)
                            // Both conditions are needed for the password path: an encrypted file
                            // that fails isValidFile still goes to doOperate without a password.
                            if (validFile && isEncryptFile) {
                                pendingFile = it
                                importDialog.show()
                            } else {
                                fileToTextModel.doOperate(it, EnVoiceOutputTextFormat.TXT)
                            }
                        }
                    }
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initClickListeners() {
        Logger.e(tag, "initClickListeners")
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // 在线客服入口
        binding.ivService.setOnClickListener {
            GotoActivityUtil.gotoOnlineServerWeb(this@DocumentImportActivity)
        }
        // 在线客服提示文字
        binding.tvOnlineServiceTips.setOnClickListener {
            GotoActivityUtil.gotoOnlineServerWeb(this@DocumentImportActivity)
        }

        // 本地文件导入
        binding.btnImportLocalFile.setOnClickListener {
            // Records the click with the page mapped from sourcePage before any permission prompt
            // appears.
            trackHdEventButtonClick(R.string.cxx_audio_to_doc, sourcePage.toAudioNameRes(), R.string.one_click_import_local_file)
            val hasCamera = PermissionUtil.hasAppPermissions(PermissionCheckModel.cameraPermissions)
            // The document picker is only reached through this storage callback; 10117 is the
            // request code later passed back to handleResult.
            permissionHelper.requestStorage(this@DocumentImportActivity) {
                if (hasCamera) {
                    // Both the denied and granted callbacks register the error listener, so
                    // selector errors always reach the model. Either way the document picker opens: it
                    // needs no storage access.
                    StoragePermissionManager.requestStoragePermission(this@DocumentImportActivity, isNew = false, onDenied = {
                        observeSelectorErrors()
                        systemOtherFileSelector.select(this@DocumentImportActivity, 10117)
                    }, onGranted = {
                        observeSelectorErrors()
                        systemOtherFileSelector.select(this@DocumentImportActivity, 10117)
                    })
                } else {
                    StoragePermissionManager.requestStoragePermission(this@DocumentImportActivity, isNew = false, onDenied = {
                        observeSelectorErrors()
                        systemOtherFileSelector.select(this@DocumentImportActivity, 10117)
                    }, onGranted = {
                        observeSelectorErrors()
                        systemOtherFileSelector.select(this@DocumentImportActivity, 10117)
                    })
                }
            }
        }
        // Styling only: colours the last four characters of the service tip and highlights the
        // image-to-voice phrase inside the document tip.
        binding.tvOnlineServiceTips.colorLastFourChars()
        binding.tvDocumentTip.highlightSubstring(getString(R.string.tool_fm_image_to_voice))

        // 图片导入
        binding.tvDocumentTip.setOnClickListener {
            trackHdEventButtonClick(R.string.cxx_audio_to_doc, sourcePage.toAudioNameRes(), R.string.one_click_import_other_doc)
            permissionHelper.requestStorage(this@DocumentImportActivity) {
                // 10114：图片选择请求码
                systemImageSelector.select(this@DocumentImportActivity, 10114) {
                    // Errors from starting the image picker are shown as a long toast, with empty
                    // text when the message is null.
                    showLongToastText(it.message.orEmpty())
                }
            }
        }
    }

    private fun onPasswordDialogConfirm(password: String) {
        // Returns quietly if the dialog is confirmed without a pending file.
        val file = pendingFile ?: return
        lifecycleScope.launch {
            val isValid = fileToTextModel.verifyFilePassword(file, password)
            // A wrong password keeps the dialog open with its error shown, so the user can retry
            // against the same pendingFile.
            if (!isValid) {
                importDialog.setErrorVisible(true)
                return@launch
            }
            // The dialog closes before conversion starts, and the verified password is passed to
            // doOperate.
            importDialog.dismiss()
            fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT, password)
        }
    }

    private fun observeViewModel() {
        // Each error replaces the current tip dialog; the failure event is tracked only when the
        // model holds a file.
        fileToTextModel.errorLiveData.observe(this) {
            Logger.e(tag, "liveException " + it.message)
            tipDialog?.dismissSafely()
            tipDialog = DialogUtils.showTipDialog(this, it.message)
            val file = fileToTextModel.file
            if (file != null) {
                trackTask(getString(R.string.import_document))
                trackFileEventNoDuration(this, sourcePage.toAudioNameRes(), R.string.one_click_import_local_file,HdIO.Input,file,
                    HdTaskResult.Fail)
            }
        }
        // On success the event is tracked when a file is known, then the page closes through
        // onBackPressed.
        fileToTextModel.successLiveData.observe(this) {
            Logger.e(tag, "liveGoto $it")
            val file = fileToTextModel.file
            if (file != null) {
                trackFileEventNoDuration(
                    this@DocumentImportActivity,
                    sourcePage.toAudioNameRes(),
                    R.string.one_click_import_local_file,
                    HdIO.Input,
                    file,
                    HdTaskResult.Success
                )
            }
            onBackPressed()
        }
    }

    /**
     * Runs before every document picker launch and forwards selector errors to the model's
     * handleError.
     */
    private fun observeSelectorErrors() {
        systemOtherFileSelector.observeError(this) {
            fileToTextModel.handleError(it)
        }
    }
}

/*
 * Routes one file's menu actions as FloatMenuUseCase entries registered with
 * transientDataProvider. Most action methods first check that the file exists. If it is missing,
 * they show a toast and stop. Otherwise they register a use case holding the item, the action and
 * the source page, then dismiss the dialog. Callers must set fileItem, dialog and
 * transientDataProvider before any action runs, and may call setSourcePage first. fromPage starts
 * as FILE_PAGE.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.app.Dialog
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase
import app.core.UseCaseRegistry
import media.util.FileUtils2
import app.language2.AudioMenuAction
import media.fileaction.PageKind
import ui.toast.ToastManager
import java.io.File

// 浮窗菜单
class FileActionMenu {
    /**
     * Target of every action. If it is null, checkFileExists reports the file as missing.
     */
    var fileItem: FileExtItem? = null
    var dialog: Dialog? = null
    /**
     * lateinit, so any action that reaches registerUseCase before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transientDataProvider: UseCaseRegistry
    /** 能否移动*/
    var canMove: Boolean = true
    
    val loadingState = MutableLiveData<Boolean>()
    
    /**
     * Sent in every FloatMenuUseCase, so a page set later only affects actions registered after
     * the change.
     */
    private var fromPage = PageKind.FILE_PAGE
    
    fun setSourcePage(page: PageKind) {
        fromPage = page
    }

    // 文件不存在时返回 true
    private fun checkFileExists(): Boolean {
        // A null item falls through to ?: true and counts as missing. The fileItem!! calls after
        // this check can only run with a non-null item.
        return fileItem?.let {
            FileUtils2.notExists(File(it.filePath))
        } ?: true
    }

    fun onAudioToText() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        // The dialog is dismissed only after the use case is registered. An early return leaves it
        // open so the toast shows over it.
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_TO_TEXT, fromPage))
        dialog?.dismiss()
    }


    fun onSplitAudio() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_SPLIT, fromPage))
        dialog?.dismiss()
    }

    fun onCloudSave() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!,
            AudioMenuAction.CLOUD_SAVE, fromPage))
        dialog?.dismiss()
    }

    fun onRenameAudio() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_RENAME, fromPage))
        dialog?.dismiss()
    }

    fun onMoveAudio() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        // Runs only after the existence check passes, so a missing file gets the "does not exist"
        // toast and never the move-blocked toast.
        if (!canMove) {
            ToastManager.showTextResource(R.string.toast_text_folder_move_no_to)
            return
        }
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_MOVE, fromPage))
        dialog?.dismiss()
    }

    fun onDeleteAudio() {

        // This action has no existence check, so it registers even when the path is gone.
        // fileItem!! throws if the item is null.
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_DELETE, fromPage))
        dialog?.dismiss()
    }

    fun onCutAudio() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_TO_CUT, fromPage))
        dialog?.dismiss()
    }

    fun dismissDialog() {
        // Closes the dialog without registering anything. The safe call makes it a no-op when no
        // dialog is set.
        dialog?.dismiss()
    }

    fun onConvertAudio() {
        if (checkFileExists()) {
            ToastManager.showTextResource(R.string.toast_text_converting_file_does_not_exist)
            return
        }
        // Same flow as the other checked actions, using AUDIO_CONVERSION.
        transientDataProvider.registerUseCase(FloatMenuUseCase(fileItem!!, AudioMenuAction.AUDIO_CONVERSION, fromPage))
        
        dialog?.dismiss()

    }
}

/*
 * Renames a folder with FileExtItemDbUtil inside a suspend call, then refreshes the fragment's
 * file list and shows the outcome in a toast.
 */
package com.solnero.androidrecorder.module.main.fragment

import app.util.Logger
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import java.io.File
import ui.toast.ToastManager

/**
 * 重命名文件夹的逻辑：调用 util 重命名并更新 UI 和提示
 */
internal class FolderRenameCoroutine(
    private val from: File,
    private val to: File,
    private val fragment: FileFragment
) {
    suspend fun run() {
        try {
            // A false result does nothing: there is no refresh and no toast. Only a thrown
            // exception shows a message, which is its own message text.
            val success = FileExtItemDbUtil.renameDbFolder(from, to)
            if (success) {
                Logger.e(TAG, "重命名成功")
                FileFragment.refreshFiles(fragment)
                // 给 toast 提示
                if (from.name == to.name) {
                    ToastManager.showNonEmptyMessageAlt(fragment.getString(R.string.rename_folder_fail))
                } else {
                    ToastManager.showNonEmptyMessageAlt(fragment.getString(R.string.rename_folder_success))
                }
            }
        } catch (e: Exception) {
            ToastManager.showNonEmptyMessageAlt(e.message)
        }
    }

    private companion object {
        private const val TAG = "FileFragment"
    }
}

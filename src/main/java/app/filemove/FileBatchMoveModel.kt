/*
 * Moves a batch of recorded file items into a target folder one file at a time, and reports
 * progress and the final outcome to a callback on the main thread. moveList fills a shared queue
 * and, when no batch is running, starts moveNext on a background thread. Each finished or failed
 * move calls moveNext again, so the chain drains the queue until it is empty. A batch added while
 * a move is running joins the same queue. Folder settings and the success flag are shared fields,
 * so a later moveList call overwrites them for items still queued.
 */
package app.filemove

import android.os.Handler
import android.os.Looper
import app.util.Logger
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import app.thread.ThreadUtils
import media.util.FileRWExtUtil
import com.blankj.utilcode.util.CollectionUtils
import storage.AppFolders
import listeners.FileMoveListener
import java.io.File
import java.util.LinkedList
import java.util.Queue

class FileBatchMoveModel(private val mCallback: MoveCallback) {
    private val tag = "FileBatchMoveModel"

    interface MoveCallback {
        fun onMoveResult(oldFolder: String?, newFolder: String?, success: Boolean)

        fun onProgress(progress: Float)
    }

    private var preFolderName: String? = null
    private var newFolderName: String? = null
    private var newFolderPath: String? = null
    private var isRootFolder = false
    /**
     * Guarded by synchronized(list) together with moving, so the empty check and the reset of the
     * flag happen as one step against moveList's add.
     */
    private val list: Queue<FileExtItem?> = LinkedList<FileExtItem?>()
    private var totalCount = 0f
    private var progress = 0f
    private val handler = Handler(Looper.getMainLooper())
    private var success = true
    private var moving = false

    private fun moveNext() {
        handler.post { this.updateProgress() }
        // Clearing moving under the same lock as the empty check means a moveList arriving just
        // after sees the chain as idle and starts a new one.
        if (synchronized(list) { list.isEmpty().also { if (it) moving = false } }) {
            handler.post { this.notifyResult() }
        } else {
            val item = synchronized(list) { list.poll() }
            // Null entries and database folder items are skipped by recursing straight on to the
            // next entry.
            if (item == null || item.isDbFolder) {
                moveNext()
            } else {
                if (newFolderPath != null) {
                    val newFilePath = newFolderPath?.let {
                        AppFolders.getUniqueFilePath(
                            item.filePath!!, it
                        )
                    }
                    moveFile(
                        item,
                        File(item.filePath),
                        File(newFilePath),
                        File(newFolderPath),
                        isRootFolder
                    )
                }
            }
        }
    }

    private fun notifyResult() {
        mCallback?.let {
            Logger.e(
                tag,
                "onFileBatchMoveResult mPreFolderName:$preFolderName mNewFolderPath:$newFolderName"
            )
            it.onMoveResult(preFolderName, newFolderName, success)
        }
    }

    private fun moveFile(
        item: FileExtItem, oldFile: File?, newFile: File?, newFolder: File?, rootFolder: Boolean
    ) {
        FileRWExtUtil.moveFile(oldFile!!, newFile!!, newFolder!!, object : FileMoveListener {
            override fun onFileMoveComplete(newFile: File) {
                Logger.e(tag, "onFileMoveComplete " + newFile.absolutePath)
                // A root target is stored as a null folder name; any other target stores the
                // folder's last path segment.
                if (rootFolder) {
                    item.folderName = null
                } else {
                    item.folderName = newFolder?.name
                }
                item.isSelected = false
                item.filePath = newFile.absolutePath
                item.createTime = System.currentTimeMillis()
                // The item's row is updated before the next move starts, on whatever thread the
                // listener calls back on.
                GreenDaoDbManager.getInstance().getDaoSession().fileExtItemDao.update(item)
                moveNext()
            }

            override fun onFileMoveFail(errCode: Int) {
                Logger.e(tag, "onFileMoveFail $errCode")
                // One failure marks the whole batch unsuccessful, but the remaining items are
                // still moved.
                success = false
                moveNext()
            }
        })
    }

    private fun updateProgress() {
        if (mCallback != null) {
            // Example: a batch of 4 with 1 item still queued gives progress 3 and reports 0.75; a
            // progress of 0 reports nothing.
            progress = totalCount - list.size
            if (progress > 0 && totalCount > 0) {
                val p = progress / totalCount
                Logger.e(tag, "onProgress $p")
                mCallback.onProgress(p)
            }
        }
    }

    fun moveList(
        list: List<FileExtItem>, folderName: String?, preFolderName: String?
    ) {
        Logger.e(tag, "moveList folderName:$folderName")
        success = true
        newFolderName = folderName
        this.preFolderName = preFolderName
        // Counts only this call's items, although the queue may still hold items from an earlier
        // batch.
        totalCount = CollectionUtils.size(list).toFloat()
        val start = synchronized(this.list) {
            this.list.addAll(list)
            val idle = !moving
            moving = true
            idle
        }
        // The target settings are assigned before the chain is started below, so the first
        // moveNext already sees them.
        isRootFolder = FileExtItemDbUtil.isRootFolder(folderName)
        newFolderPath = AppFolders.getMusicSubFolder(folderName)
        Logger.e(tag, "moveList mIsRootFolder:$isRootFolder")
        Logger.e(tag, "moveList mNewFolderName:$newFolderName")
        Logger.e(tag, "moveList mNewFolderPath:$newFolderPath")
        // Only the first move is started on a background thread, and only when no batch is moving.
        if (start) ThreadUtils.execute(Runnable { moveNext() })
    }
}

/*
 * Loads the folder and file records under one parent folder from the database on a worker thread,
 * brings them up to date with the disk, sorts them, and returns both lists to the suspended
 * caller. Folders only get a missing create time filled in. Each file goes through refresh, which
 * can rewrite its create time, size and audio length. Files are sorted by the comparator for the
 * chosen style. Folders are always sorted by create time: ascending only for CREATE_TIME_ASC,
 * descending for every other style.
 */
package app.files

import app.callavio.CreateTimeAscComparator
import app.callavio.CreateTimeDescComparator
import app.callavio.AudioLengthAscComparator
import app.callavio.AudioLengthDescComparator
import app.callavio.FileSizeAscComparator
import app.callavio.FileSizeDescComparator
import sorting.ListSorter
import app.thread.ThreadUtils
import app.util.Logger
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileBatchManager {


    private val tag = "FileBatchManagerDbUtil"
    /**
     * One ListSorter instance sorts both lists on every call made on this manager.
     */
    private val sorter = ListSorter<FileExtItem>()

    /**
     * 在线程中读取并排序文件夹和文件，完成后恢复协程
     */
    suspend fun loadAndSort(style: SortStyleSelectDialog.SortStyle, parentFolder: String?) =
        suspendCoroutine<FileBatchResult> { continuation ->

            ThreadUtils.execute {
                val folders: List<FileExtItem> = FileExtItemDbUtil.listFolders(parentFolder)
                val files = FileExtItemDbUtil.listFiles(parentFolder, "")

                // 填充创建时间
                fillMissingCreateTimes(folders)

                // 更新
                updateFileInfos(files)

                Logger.e(tag, "对文件数据进行排序 ")
                // 对文件数据进行排序
                when (style) {
                    // Sorting runs after refresh, so the comparators see the sizes, lengths and
                    // times just read from disk; a style not listed here leaves files in the order
                    // the database returned them.
                    SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> sorter.sort(files, FileSizeAscComparator())

                    SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> sorter.sort(files, FileSizeDescComparator())

                    SortStyleSelectDialog.SortStyle.AUDIO_LENGTH_ASC -> sorter.sort(files, AudioLengthAscComparator())

                    SortStyleSelectDialog.SortStyle.AUDIO_LENGTH_DESC -> sorter.sort(files, AudioLengthDescComparator())

                    SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> sorter.sort(files, CreateTimeAscComparator())

                    SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> sorter.sort(files, CreateTimeDescComparator())
                    else -> {}
                }
                Logger.e(tag, "对文件夹数据进行排序 ")
                // 对文件夹数据按创建时间排序，仅在创建时间升序时升序，否则降序
                if (style == SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC) {
                    // Size and length styles don't apply to folders, so FILE_SIZE_ASC, for
                    // example, still puts the newest folders first.
                    sorter.sort(folders, CreateTimeAscComparator())
                } else {
                    sorter.sort(folders, CreateTimeDescComparator())
                }

                // The folders and files lists are the same ones passed to the sort calls above.
                continuation.resume(FileBatchResult(folders, files))


            }
        }


    /**
     * 更新信息
     */
    private fun updateFileInfos(files: List<FileExtItem>) {
        // refresh writes each file back to the database only in the cases it chooses.
        files.forEach { file ->
            refresh(file)
        }
    }

    /**
     * 填充缺失的创建时间
     */
    private fun fillMissingCreateTimes(folders: List<FileExtItem>) {
        folders.forEach { folder ->
            if (folder.createTime == 0L) {
                // Only a createTime of exactly 0 counts as missing; for a path that doesn't exist,
                // lastModified returns 0, so that folder stays at 0 and is rewritten on each load.
                folder.createTime = File(folder.filePath).lastModified()
                // Only folders whose time was filled in are written back.
                folder.update()
            }

        }
    }


}

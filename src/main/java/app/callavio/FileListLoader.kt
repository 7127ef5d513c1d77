/*
 * Reads folder and file records from the database, fills in missing creation time, size and audio
 * duration from disk and writes them back, and sorts the records by the chosen SortStyle.
 * loadFiles handles one folder and returns folders and files separately. loadAllFiles handles a
 * whole tree as one mixed list and then reorders it with FolderFirstComparator. Both pass their
 * file results through removeMissingFromDb, which puts displayable items first and drops those
 * whose path fails isFileDbExist, and then hand the lists to the optional callback. Everything
 * runs synchronously on the calling thread, including the file, media and database I/O.
 */
package app.callavio

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import media.AudioFileUtil
import app.util.Logger
import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * 文件列表加载器。
 *
 * 通过 [FileExtItemDbUtil] 查询文件与文件夹并按排序方式排序，
 * 在必要时将补全的文件大小、时长、创建时间写回 DB。
 */
class FileListLoader(private val callback: FileListCallback?) {
    /**
     * Tag used for both the progress logs and the elapsed-time logs.
     */
    private val logTag = "FileFragmentDbUtil"

    /**
     * 加载指定目录下的文件和文件夹，按 [sortStyle] 排序后通过 [callback] 回调。
     *
     * @param sortStyle 文件排序方式
     * @param folderPath 目标目录路径
     * @param isAllFile 原样传给 [callback] 的标志
     */
    fun loadFiles(sortStyle: SortStyle, folderPath: String?, isAllFile: Boolean?) {
        // Passed to Logger.elapsed at the end to log the total load time.
        val startTime = System.currentTimeMillis()

        val folderList = FileExtItemDbUtil.listFolders(folderPath)
        val fileList = FileExtItemDbUtil.listFiles(folderPath, "")

        // 补全缺失的 createTime / fileSize / audioLength 并写回 DB。
        for (folderItem in folderList) {
            // Folders only get createTime filled in, since most styles order folders by creation
            // time.
            if (folderItem.createTime == 0L) {
                folderItem.createTime = File(folderItem.filePath).lastModified()
                FileExtItemDbUtil.update(folderItem)
            }
        }
        // Up to three fields can be filled per file, but only one update is written. For example,
        // createTime 0 and fileSize 0 both get set, then a single update runs.
        for (recordFileItem in fileList) {
            val audioFile = File(recordFileItem.filePath)
            var needUpdate = false
            if (recordFileItem.createTime == 0L) {
                recordFileItem.createTime = audioFile.lastModified()
                needUpdate = true
            }
            if (recordFileItem.fileSize == 0L) {
                recordFileItem.fileSize = audioFile.length()
                needUpdate = true
            }
            // Durations of zero or below count as missing. If getDuration returns 0 again, the
            // lookup is retried on every load.
            if (recordFileItem.audioLength <= 0) {
                recordFileItem.audioLength = AudioFileUtil.getDuration(audioFile)
                needUpdate = true
            }
            if (needUpdate) {
                FileExtItemDbUtil.update(recordFileItem)
            }
        }

        Logger.e(logTag, "对文件数据进行排序 ")
        // The per-style loops recheck the sort key. After the pass above they mostly find nothing,
        // but the `<= 0` checks also refresh negative createTime or fileSize values, which the `==
        // 0L` checks skip. Styles not listed leave files in database order.
        when (sortStyle) {
            SortStyle.FILE_NAME_ASC ->
                Collections.sort(fileList, FileNameAscComparator())
            SortStyle.FILE_NAME_DESC ->
                Collections.sort(fileList, FileNameDescComparator())
            SortStyle.CREATE_TIME_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.createTime == 0L) {
                        recordFileItem.createTime = File(recordFileItem.filePath).lastModified()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, CreateTimeAscComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.createTime <= 0) {
                        recordFileItem.createTime = File(recordFileItem.filePath).lastModified()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, CreateTimeDescComparator())
            }
            SortStyle.FILE_SIZE_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.fileSize == 0L) {
                        recordFileItem.fileSize = File(recordFileItem.filePath).length()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, FileSizeAscComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.fileSize <= 0) {
                        recordFileItem.fileSize = File(recordFileItem.filePath).length()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, FileSizeDescComparator())
            }
            SortStyle.AUDIO_LENGTH_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.audioLength <= 0) {
                        recordFileItem.audioLength = AudioFileUtil.getDuration(File(recordFileItem.filePath))
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, AudioLengthAscComparator())
            }
            SortStyle.AUDIO_LENGTH_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.audioLength <= 0) {
                        recordFileItem.audioLength = AudioFileUtil.getDuration(File(recordFileItem.filePath))
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, AudioLengthDescComparator())
            }
            else -> {}
        }

        Logger.e(logTag, "对文件夹数据进行排序 ")
        // Folders are never ordered by size or length: those styles, along with any style not
        // listed, sort folders newest first. Name and create-time-ascending styles are applied as
        // given.
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC, SortStyle.FILE_SIZE_DESC,
            SortStyle.AUDIO_LENGTH_ASC, SortStyle.AUDIO_LENGTH_DESC,
            SortStyle.CREATE_TIME_DESC ->
                Collections.sort(folderList, CreateTimeDescComparator())
            SortStyle.CREATE_TIME_ASC ->
                Collections.sort(folderList, CreateTimeAscComparator())
            SortStyle.FILE_NAME_ASC ->
                Collections.sort(folderList, FileNameAscComparator())
            SortStyle.FILE_NAME_DESC ->
                Collections.sort(folderList, FileNameDescComparator())
            else ->
                Collections.sort(folderList, CreateTimeDescComparator())
        }

        // Only files are filtered here. folderList goes to the callback without the visibility or
        // database check.
        val filteredFileList = removeMissingFromDb(fileList)
        // With a null callback the loaded lists are discarded.
        callback?.onFolderListed(folderList, filteredFileList, isAllFile)

        Logger.elapsed(logTag, " listThisFolderAllSubFiles ", startTime)
    }

    /**
     * 全量加载目录树，将结果过滤后通过 [callback] 回调。
     *
     * @param sortStyle 文件排序方式；为 null 时按创建时间降序
     * @param rootPath 目录树根路径
     * @param isAllFile 原样传给 [callback] 的标志
     */
    fun loadAllFiles(sortStyle: SortStyle?, rootPath: String?, isAllFile: Boolean?) {
        val startTime = System.currentTimeMillis()

        // This single list mixes folders and files from the whole tree under rootPath.
        val fileList = FileExtItemDbUtil.listAllFoldersAndFiles(rootPath)

        Logger.e(logTag, "对文件数据进行排序 ")
        when (sortStyle) {
            SortStyle.FILE_NAME_ASC ->
                Collections.sort(fileList, FileNameAscComparator())
            SortStyle.FILE_NAME_DESC ->
                Collections.sort(fileList, FileNameDescComparator())
            SortStyle.CREATE_TIME_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.createTime == 0L) {
                        recordFileItem.createTime = File(recordFileItem.filePath).lastModified()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, CreateTimeAscComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.createTime <= 0) {
                        recordFileItem.createTime = File(recordFileItem.filePath).lastModified()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, CreateTimeDescComparator())
            }
            SortStyle.FILE_SIZE_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.fileSize == 0L) {
                        recordFileItem.fileSize = File(recordFileItem.filePath).length()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, FileSizeAscComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.fileSize <= 0) {
                        recordFileItem.fileSize = File(recordFileItem.filePath).length()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, FileSizeDescComparator())
            }
            SortStyle.AUDIO_LENGTH_ASC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.audioLength <= 0) {
                        recordFileItem.audioLength = AudioFileUtil.getDuration(File(recordFileItem.filePath))
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, AudioLengthAscComparator())
            }
            SortStyle.AUDIO_LENGTH_DESC -> {
                for (recordFileItem in fileList) {
                    if (recordFileItem.audioLength <= 0) {
                        recordFileItem.audioLength = AudioFileUtil.getDuration(File(recordFileItem.filePath))
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, AudioLengthDescComparator())
            }
            else -> {
                // A null sortStyle, or any style not listed, backfills createTime and sorts newest
                // first.
                for (recordFileItem in fileList) {
                    if (recordFileItem.createTime <= 0) {
                        recordFileItem.createTime = File(recordFileItem.filePath).lastModified()
                        recordFileItem.update()
                    }
                }
                Collections.sort(fileList, CreateTimeDescComparator())
            }
        }

        val filteredAllList = FileExtItemDbUtil.filterFilePath(fileList, "")
        // Collections.sort is stable, so items this comparator ranks as equal keep the order from
        // the style sort above.
        Collections.sort(filteredAllList, FolderFirstComparator())
        val resultList = removeMissingFromDb(filteredAllList)

        callback?.onFilesListed(resultList, isAllFile)

        Logger.elapsed(logTag, " listAllFolderAndAllSubFiles ", startTime)
    }

    /**
     * 文件列表加载结果回调。
     */
    interface FileListCallback {
        /**
         * 单目录加载完成。
         *
         * @param allList 目录下的文件夹
         * @param showList 可见项在前、已移除 DB 中不存在记录的文件列表
         * @param isAllFile 加载时传入的标志
         */
        fun onFolderListed(allList: List<FileExtItem>, showList: List<FileExtItem>, isAllFile: Boolean?)

        /**
         * 全量目录树加载完成。
         *
         * @param showList 可见项在前、已移除 DB 中不存在记录的完整列表
         * @param isAllFile 加载时传入的标志
         */
        fun onFilesListed(showList: List<FileExtItem>, isAllFile: Boolean?)
    }

    /**
     * An item is displayable only when its state is exactly "0", "-1" or "1" and it has a non-null
     * dbFileInfoBean whose isShow is true. Anything else goes to the hidden group.
     */
    private fun isDisplayable(item: FileExtItem): Boolean {
        val state = item.state
        val dbFileInfoBean = item.dbFileInfoBean
        return ("0" == state
                || "-1" == state
                || "1" == state)
                && dbFileInfoBean != null
                && dbFileInfoBean.isShow
    }

    /**
     * 将可见项排在前面，并移除 DB 中不存在的记录。
     *
     * 先按 state/isShow 将 list 拆为可见 + 不可见两队并按此顺序合并，
     * 再对合并后的列表做 DB 存在性检查，将不存在的移出。
     */
    private fun removeMissingFromDb(list: List<FileExtItem>): List<FileExtItem> {
        val pendingVisible = ArrayList<FileExtItem>()
        val pendingHidden = ArrayList<FileExtItem>()
        val result = ArrayList<FileExtItem>()
        // Empty input returns a new empty list.
        if (list.isEmpty()) {
            return result
        }
        for (item in list) {
            if (isDisplayable(item)) {
                pendingVisible.add(item)
            } else {
                pendingHidden.add(item)
            }
        }
        // Each group keeps its incoming order, so the earlier sort survives within each group. For
        // example, [A hidden, B shown, C hidden] becomes [B, A, C].
        pendingVisible.addAll(pendingHidden)
        for (item in pendingVisible) {
            val filePath = item.filePath
            // A null filePath is checked as an empty string. Items whose path fails the check are
            // collected in result for removal.
            if (!FileExtItemDbUtil.isFileDbExist(filePath.orEmpty())) {
                result.add(item)
            }
        }
        // removeAll drops every element that equals one in result, so the returned merged list
        // holds only items whose path passed the check.
        pendingVisible.removeAll(result)
        return pendingVisible
    }
}

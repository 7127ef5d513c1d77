/*
 * Stores and queries FileExtItem rows through the greenDAO session held by GreenDaoDbManager.
 * Recordings and folders share one table and are told apart only by FileType: folders carry
 * "FOLDER". A file inside a user folder is linked to it through ExtString1, and a file at the root
 * leaves ExtString1 null. Most list methods catch exceptions and return an empty list, while the
 * Observable variants run their query only when subscribed and emit one list. The rename and
 * delete of a folder are suspend functions that change the disk and the database in a fixed order.
 */
package com.solnero.androidrecorder.function.db.utils

import android.text.TextUtils
import app.prefs3.AppContext
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.FileExtItemDao
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import app.util.Logger
import storage.AppFolders
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Stateless apart from TAG, so every call reads the current session from the GreenDaoDbManager
 * singleton and the object can be used from any caller.
 */
object FileExtItemDbUtil {

    private const val TAG = "FileExtItemDbUtil"

    @JvmStatic
    fun getRootFolder(): File {
        // isRootFolderPath compares against the same AppFolders music path string.
        return File(AppFolders.getMusicFolder())
    }

    @JvmStatic
    fun delete(item: FileExtItem) {
        Logger.info(TAG, "删除文件   $item")
        // Runs the delete inside a transaction even for a single item.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    @JvmStatic
    fun queryItemDataByFilePath(filePath: String?): FileExtItem? {
        Logger.info(TAG, "queryItemDataByFilePath $filePath")
        // Null or empty paths return null without touching the database.
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val list = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FilePath.eq(filePath))
            .build().list()
        // If several rows share the path, the first row the query returns wins; the query sets no
        // ordering.
        if (!CollectionUtils.isEmpty(list)) {
            return list[0]
        }
        return null
    }

    @JvmStatic
    fun delete(item: List<FileExtItem>) {
        Logger.info(TAG, "删除文件   $item")
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    @JvmStatic
    fun getFolderCount(): Int = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
        .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
        .list().size

    @JvmStatic
    fun insertOrReplace(bean: FileExtItem) {
        Logger.info(TAG, "插入 $bean")
        // A createTime of 0 is treated as unset and stamped with the current time, so
        // listHistoryFiles can order the row by it; insertOrReplace then overwrites any row with
        // the same key.
        if (bean.createTime == 0L) {
            bean.createTime = System.currentTimeMillis()
        }
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(bean)
    }

    /**
     * Returns at most limit non-folder rows, newest createTime first; any query exception yields
     * an empty list instead of propagating.
     */
    fun listHistoryFiles(limit: Int): List<FileExtItem> {
        var items: List<FileExtItem>
        try {
            items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .orderDesc(FileExtItemDao.Properties.CreateTime)
                .limit(limit).list()
        } catch (e: Exception) {
            items = emptyList()
        }
        return items
    }

    @JvmStatic
    suspend fun deleteDbFolder(dbFolder: File): Boolean = suspendCoroutine { continuation ->
        Logger.info(TAG, "deleteDbFolder ${dbFolder.absolutePath}")
        // Both lists are gathered before anything is deleted: the folder row is matched by path
        // and its files by folder name, so deleting the folder row first cannot hide its children.
        val originDbFolders = queryFolderList(dbFolder)
        val originSubFiles = querySubFileList(dbFolder)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(originDbFolders)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(originSubFiles)
        // The disk directory is removed only after both database deletes have returned.
        FileUtils.delete(dbFolder)
        continuation.resume(true)
    }

    @JvmStatic
    fun clearItemDataByShareTag(shareTag: String?) {
        Logger.info(TAG, "clearItemDataByShareTag $shareTag")
        if (TextUtils.isEmpty(shareTag)) {
            return
        }
        val list = listAllFiles()
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        list.forEach {
            val shareInfoJson = it.dbShareFileInfoJson
            if (!TextUtils.isEmpty(shareInfoJson)) {
                // Each stored JSON string is parsed into a CloudFileInfoBean so its filetag can be
                // compared, then serialised back after the tag is blanked.
                val fileInfoBean = Gson().fromJson<CloudFileInfoBean>(shareInfoJson, CloudFileInfoBean::class.java)
                if (shareTag == fileInfoBean.filetag) {
                    fileInfoBean.filetag = ""
                    it.dbShareFileInfoJson = Gson().toJson(fileInfoBean, CloudFileInfoBean::class.java)
                    GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(it)
                    // Returns after the first match, so at most one row is updated per call.
                    return
                }
            }
        }
    }

    fun queryFolderList(dbFolder: File): List<FileExtItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FilePath.eq(dbFolder.absoluteFile))
            .build().list()
    }

    // ExtString1 holds the name of the folder an item belongs to
    fun querySubFileList(dbFolder: File): List<FileExtItem> {
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.ExtString1.eq(dbFolder.name))
            .build().list()
    }

    @JvmStatic
    fun queryItemDataById(id: Long): FileExtItem? {
        Logger.info(TAG, "queryItemDataById $id")
        val list = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.Id.eq(id))
            .build().list()
        if (CollectionUtils.isEmpty(list)) {
            Logger.error(TAG, "不应该走到这里的，id查询的数据为空 $id")
            return null
        }
        return list[0]
    }

    fun listSubFileSize(folderPath: String?): Int {
        // Null or empty counts as the root, whose files have ExtString1 null; any other value is
        // matched directly against ExtString1.
        return if (isRootFolder(folderPath)) {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                    FileExtItemDao.Properties.ExtString1.isNull
                )
                .orderDesc(FileExtItemDao.Properties.Id).list().size
        } else {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                    FileExtItemDao.Properties.ExtString1.eq(folderPath)
                )
                .orderDesc(FileExtItemDao.Properties.Id).list().size
        }
    }

    fun listAllFilesInFolder(folderName: String?): Observable<MutableList<FileExtItem>> {
        // The query runs on the subscribing scheduler each time the Observable is subscribed, and
        // emits one list ordered by Id descending.
        return Observable.create { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).list()
            )
        }
    }

    /**
     * The folderPath value is compared with ExtString1, so callers must pass the folder name
     * stored there, or null or empty for the root.
     */
    fun listDbFiles(folderPath: String?, keyword: String?): MutableList<FileExtItem> {
        val items: MutableList<FileExtItem>
        if (TextUtils.isEmpty(keyword)) {
            items = if (isRootFolder(folderPath)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.isNull
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderPath)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).list()
            }
        } else {
            // With a keyword, SQL LIKE on the whole path narrows the rows first, and the loop
            // below then keeps only rows whose file name contains the keyword.
            items = mutableListOf()
            val filterList = if (isRootFolder(folderPath)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$keyword%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.isNull
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).build().list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$keyword%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderPath)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).build().list()
            }
            // Rows whose match sits only in a directory part are dropped here. For example,
            // keyword "rec" and path "/music/rec/a.m4a" pass LIKE, but "A.M4A" lacks "REC", so the
            // row is excluded; the Id-descending order is kept.
            filterList.forEach { it1 ->
                val fileName = File(it1.filePath).name
                // A path such as "" gives an empty name, which is skipped.
                if (TextUtils.isEmpty(fileName)) {
                    return@forEach
                }
                // Both sides are uppercased with Locale.ROOT, so the match ignores case
                // independently of the device locale.
                if (fileName.uppercase(Locale.ROOT).contains(keyword!!.uppercase(Locale.ROOT))) {
                    items.add(it1)
                }
            }
        }
        return items
    }

    @JvmStatic
    suspend fun renameDbFolder(curDbFolder: File, newDbFolder: File): Boolean = suspendCoroutine { continuation ->
        Logger.info(TAG, "renameDbFolder ${curDbFolder.absolutePath} oldName:${curDbFolder.name} newName:${newDbFolder.name}")
        //先找出数据库中old目录所有的子项及数据
        val originDbFolders = queryFolderList(curDbFolder)
        val originSubFiles = querySubFileList(curDbFolder)
        // Without a folder row in the database, the call fails with the file-deleted message and
        // the disk is left untouched.
        if (CollectionUtils.isEmpty(originDbFolders)) {
            continuation.resumeWithException(Throwable(AppContext.context.getString(R.string.string_file_deleted)))
            return@suspendCoroutine
        }
        // When the old directory no longer exists on disk, creating the new one stands in for the
        // rename so the database rows can still move.
        val result = if (curDbFolder.exists()) {
            curDbFolder.renameTo(newDbFolder)
        } else {
            newDbFolder.mkdirs()
        }
        // A false result from renameTo or mkdirs, for example when the target already exists,
        // stops the call before any row changes.
        if (!result) {
            continuation.resumeWithException(Throwable(AppContext.context.getString(R.string.keep_name)))
            return@suspendCoroutine
        }
        originDbFolders.forEach {
            // Only rows flagged isDbFolder take the new folder path.
            if (it.isDbFolder) {
                it.filePath = newDbFolder.absolutePath
            }
        }
        // Each child keeps its file name under the new directory: renaming A to B turns
        // "/music/A/x.m4a" into "/music/B/x.m4a" and sets folderName to "B".
        originSubFiles.forEach {
            val originFile = File(it.filePath)
            val newFile = File(newDbFolder.absolutePath, originFile.name)
            it.filePath = newFile.absolutePath
            it.folderName = newDbFolder.name
        }
        Logger.info(TAG, "renameDbFolder done ")
        // Children and folder rows are written in two separate transactions, children first.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(originSubFiles)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(originDbFolders)
        continuation.resume(true)
    }

    @JvmStatic
    fun listFiles(keyword: String?, rootFolderPath: String?): List<FileExtItem> {
        var items: List<FileExtItem>
        try {
            items = listDbFiles(keyword, rootFolderPath)
        } catch (e: java.lang.Exception) {
            items = mutableListOf()
        }
        return items
    }

    @JvmStatic
    fun listFolders(rootFolderPath: String?): List<FileExtItem> {
        // Folders are listed only at the root; for a non-empty folder name an empty list is
        // returned, since folders do not nest.
        return if (isRootFolder(rootFolderPath)) {
            try {
                return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id).list()
            } catch (e: Exception) {
                return mutableListOf()
            }
        } else mutableListOf()
    }

    @JvmStatic
    fun update(bean: FileExtItem) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(bean)
        } catch (e: java.lang.Exception) {
            Logger.warn(TAG, "更新 ${e.message}")
        }
    }

    @JvmStatic
    fun updateList(list: List<FileExtItem>) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(list)
        } catch (e: java.lang.Exception) {
            Logger.warn(TAG, "更新 ${e.message}")
        }
    }

    fun clearInvalidData() {
        // forCurrentThread gives a query instance bound to the calling thread; every row with a
        // null filePath is then deleted one at a time, each in its own transaction.
        val list = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().build()
            .forCurrentThread().list()
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach { item ->
                if (item.filePath == null) {
                    delete(item)
                }
            }
        }
    }

    fun searchAllFilesByKeyword(fileNameKeyWord: String?): Observable<MutableList<FileExtItem>> {
        var finalFileNameKeyWord = fileNameKeyWord
        // A null or empty keyword becomes "", so the pattern "%%" matches every non-folder row
        // with a non-null path.
        if (TextUtils.isEmpty(fileNameKeyWord)) finalFileNameKeyWord = ""
        return Observable.create { emitter ->
            emitter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$finalFileNameKeyWord%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER")
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).list()
            )
        }
    }

    @JvmStatic
    fun listAllFoldersAndFiles(folderPath: String?): MutableList<FileExtItem> {
        // Same empty-to-"" rule as searchAllFilesByKeyword, but folder rows are included because
        // no FileType filter is applied.
        var path = folderPath
        if (TextUtils.isEmpty(folderPath)) {
            path = ""
        }
        var items: MutableList<FileExtItem>
        try {
            items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FilePath.like("%$path%")
                )
                .orderDesc(FileExtItemDao.Properties.Id).list()
        } catch (e: java.lang.Exception) {
            Logger.warn("", "listAllFoldersAndFiles ${e.message}")
            items = mutableListOf()
        }
        return items
    }

    @JvmStatic
    fun listAllFiles(): List<FileExtItem> {
        var items: List<FileExtItem>
        try {
            items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .orderDesc(FileExtItemDao.Properties.Id)
                .list()
        } catch (e: Exception) {
            items = mutableListOf()
        }
        return items
    }

    @JvmStatic
    fun listAllFilesObservable(): Observable<MutableList<FileExtItem>> {
        return Observable.create { emiter ->
            emiter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        }
    }

    @JvmStatic
    fun listAllFolderObservable(): Observable<MutableList<FileExtItem>> {
        return Observable.create { emiter ->
            emiter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        }
    }

    /**
     * The status integer is stored as its decimal string; a path with no row is ignored.
     */
    fun updateItemStatus(filePath: String, status: Int) {
        val item = queryItemDataByFilePath(filePath) ?: return
        item.state = "$status"
        update(item)
    }

    fun update(filePath: String, status: Int, taskTag: String?, fileType: String) {
        // Returns silently when no row has this path; otherwise each field is overwritten only
        // when its argument is non-empty.
        val item = queryItemDataByFilePath(filePath) ?: return
        if (!TextUtils.isEmpty(taskTag)) {
            item.tasktag = taskTag
        }
        if (!TextUtils.isEmpty(filePath)) {
            item.filePath = filePath
        }
        if (!TextUtils.isEmpty("$status")) {
            item.state = "$status"
        }
        if (!TextUtils.isEmpty(fileType)) {
            item.fileType = fileType
        }
        update(item)
    }

    /**
     * Unlike listAllFoldersAndFiles, this overload excludes folders and lets exceptions propagate.
     */
    fun listAllFiles(filePath: String?): MutableList<FileExtItem> {
        var path = filePath
        if (TextUtils.isEmpty(filePath)) {
            path = ""
        }
        val items: MutableList<FileExtItem> = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(
                FileExtItemDao.Properties.FilePath.like("%$path%"),
                FileExtItemDao.Properties.FileType.notEq("FOLDER")
            )
            .orderDesc(FileExtItemDao.Properties.Id).list()
        return items
    }

    @JvmStatic
    fun addDbFolder(dbFolder: File) {
        val folderPath = dbFolder.absolutePath
        Logger.info(TAG, "addFolder $folderPath")
        val originDefualtFiles = querySubFileList(dbFolder)
        if (CollectionUtils.isEmpty(originDefualtFiles)) {
            val item = FileExtItem()
            item.filePath = folderPath
            item.fileType = "FOLDER"
            item.folderName = dbFolder.parentFile?.name
            item.setFileHighLightState(true)
            FileExtItemDbUtil.insertOrReplace(item)
        } else {
            originDefualtFiles.forEach {
                Logger.debug("", "addDbFolder  $it")
                it.setFileHighLightState(true)
                FileExtItemDbUtil.update(it)
            }
        }
    }

    @JvmStatic
    fun filterFilePath(files: List<FileExtItem>, filterStr: String?): List<FileExtItem> {
        filterStr?.takeIf { it.isNotEmpty() }?.let {
            val tmpFilterStr = it.uppercase(Locale.ROOT)
            val newFiles = mutableListOf<FileExtItem>()
            files.forEach { item ->
                val tmpFileName = File(item.filePath).name.uppercase(Locale.ROOT)
                if (tmpFileName.isNotEmpty() && tmpFileName.contains(tmpFilterStr)) {
                    newFiles.add(item)
                }
            }
            return newFiles
        }
        return files
    }

    @JvmStatic
    fun isRootFolderPath(path: String?): Boolean {
        return path == AppFolders.getMusicFolder()
    }

    @JvmStatic
    fun isSameDbFolderName(srcDbFolderName: String?, dstDbFolderName: String?): Boolean {
        if (TextUtils.isEmpty(srcDbFolderName) && TextUtils.isEmpty(dstDbFolderName)) {
            return true
        }
        if (!TextUtils.isEmpty(srcDbFolderName) && TextUtils.isEmpty(dstDbFolderName)) {
            return false
        }
        if (TextUtils.isEmpty(srcDbFolderName) && !TextUtils.isEmpty(dstDbFolderName)) {
            return false
        }

        return srcDbFolderName == dstDbFolderName
    }


    @JvmStatic
    fun isRootFolder(folderName: String?): Boolean {
        return folderName.isNullOrEmpty()
    }

    @JvmStatic
    fun getDbFolderName(folder: File): String? {
        if (isRootFolderPath(folder.absolutePath)) {
            return null
        }
        return folder.name
    }

    @JvmStatic
    fun isFileDbExist(filePath:String):Boolean{
        val items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .whereOr(
                FileExtItemDao.Properties.FilePath.eq(filePath),
                FileExtItemDao.Properties.RawFilePath.eq(filePath))
            .build().list()
        return !CollectionUtils.isEmpty(items)
    }

    @JvmStatic
    fun getFileCount(): Int {
        val items = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
            .list()
        return items.size
    }

    @JvmStatic
    fun queryNewestItemData(oldItem: FileExtItem): FileExtItem {
        val newItemData = queryItemDataById(oldItem.id.toLong())
        if (newItemData == null) {
            val newItem = queryItemDataByFilePath(oldItem.filePath)
            if (newItem == null) {
                return oldItem
            }
            return newItem
        }
        return newItemData
    }

}

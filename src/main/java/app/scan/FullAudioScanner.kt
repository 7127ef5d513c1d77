/*
 * Finds audio files on external storage, keeps them in memory, saves them to the database and
 * answers name-filtered queries about them. The first queryListByType call moves status from
 * NEED_INIT to SCANNING and starts FileScanner. FileScanner reports each file through onFileFound,
 * which filters it into scannedFiles. onScanFinished marks the scan SCANNED, replaces the stored
 * rows and re-runs the last query. Later queries sort the list and deliver it either flat or
 * grouped by source type. scannedFiles is read and written under its own monitor by the scanner
 * thread and by query coroutines.
 */
package app.scan

import android.os.Environment
import android.text.TextUtils
import app.media.FileHeaderChecker
import app.media.RecordingSourceScanner
import app.ocr.callback.OcrResultCallback
import app.prefs3.AppSettings
import app.util.Logger
import channel.ChannelChecks
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.ScanFileBeanDbUtil
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import scan.ScanFileBean
import scan.ScanStatus
import sorter.CreateTimeAscSorter
import sorter.CreateTimeDescSorter
import sorter.FileNameAscSorter
import sorter.FileNameDescSorter
import sorter.FileSizeAscSorter
import sorter.FileSizeDescSorter
import sorting.ListSorter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 全盘音频扫描器
 */
class FullAudioScanner(callback: OcrResultCallback) : FileScanner.ScanCallback {

    /**
     * Entries are lowercase and dot-prefixed, so the check in onFileFound is an exact list lookup
     * of whatever getFileExtension returns.
     */
    private val extensions = listOf(
        ".mp3", ".wav", ".wma", ".amr",
        ".m4a", ".ogg", ".aac", ".flac"
    )

    /**
     * Filled by onFileFound, emptied when a scan starts and read by queries and onScanFinished.
     */
    val scannedFiles = mutableListOf<ScanFileBean>()
    /**
     * Moves NEED_INIT to SCANNING to SCANNED; it is written in queryListByType_IO under the lock
     * on this and on the main thread in notifyStatusChanged.
     */
    var status = ScanStatus.NEED_INIT
    private var callback: OcrResultCallback? = callback
    private val coreScanner = FileScanner(this)
    /**
     * Last filter asked for; onScanFinished repeats the query with it so the caller gets results
     * once the scan ends.
     */
    private var currentType: String = ""

    // 异步任务：扫描
    private var scanJob: Job? = null

    // 异步任务：查询
    private var queryJob: Job? = null

    companion object

    /**
     * Case-insensitive substring test where an empty name matches every file, e.g. "Rec" matches
     * "my_record.mp3".
     */
    private fun matchesName(bean: ScanFileBean, name: String): Boolean {
        return if (TextUtils.isEmpty(name)) true
        else bean.fileName.lowercase(Locale.ROOT).contains(name.lowercase(Locale.ROOT))
    }


    /**
     * Chooses a comparator from the saved sort style and sorts scannedFiles in place.
     */
    private fun sortFiles() {
        val sorter = ListSorter<ScanFileBean>()
        // Sorted in place under the lock onFileFound and onScanFinished take: the screen's own query
        // and the one onScanFinished starts may sort at the same time.
        synchronized(scannedFiles) {
            // 对扫描到的文件进行排序
            when (AppSettings.getInstance().importFileSortStyle) {
                SortStyle.FILE_SIZE_ASC -> {
                    sorter.sort(scannedFiles, FileSizeAscSorter())
                }

                SortStyle.FILE_SIZE_DESC -> {
                    sorter.sort(scannedFiles, FileSizeDescSorter())
                }

                SortStyle.CREATE_TIME_ASC -> {
                    sorter.sort(scannedFiles, CreateTimeAscSorter())
                }

                SortStyle.CREATE_TIME_DESC -> {
                    sorter.sort(scannedFiles, CreateTimeDescSorter())
                }

                SortStyle.FILE_NAME_ASC -> {
                    sorter.sort(scannedFiles, FileNameAscSorter())
                }

                SortStyle.FILE_NAME_DESC -> {
                    sorter.sort(scannedFiles, FileNameDescSorter())
                }

                else -> {
                    // Any other style falls back to newest first.
                    sorter.sort(scannedFiles, CreateTimeDescSorter())
                }
            }
        }
    }

    /**
     * The field assignment runs later on the main thread, so status read right after this call may
     * still hold the old value.
     */
    private fun notifyStatusChanged(status: ScanStatus) {
        MainScope().launch {
            this@FullAudioScanner.status = status
            callback?.saveScanSummary(
                "FULL_SCAN",
                status
            )
        }
    }

    /**
     * The SCANNED update is posted first so that, once the database work returns, queryListByType
     * takes the sort-and-filter branch instead of starting another scan.
     */
    override fun onScanFinished() {
        Logger.e("FullAudioScanner", "onCoreScannerComplete ")
        MainScope().launch {
            notifyStatusChanged(ScanStatus.SCANNED)
            withContext(Dispatchers.IO) {
                // The stored rows are deleted and then rewritten, so the table only holds the
                // latest scan.
                ScanFileBeanDbUtil.deleteAll()
                // Copied under the lock so the insert walks a snapshot while the live list stays
                // free for other readers.
                val temp: MutableList<ScanFileBean> = synchronized(scannedFiles) {
                    ArrayList<ScanFileBean>(scannedFiles)
                }
                ScanFileBeanDbUtil.insertList(temp)
            }
            queryListByType(currentType)
        }
    }

    /**
     * Keeps a file only if it exists, has a listed extension or a XIMALAYA source, does not hit
     * the header check and is non-empty; a zero-byte "/sdcard/a.mp3" is dropped.
     */
    override fun onFileFound(file: File) {
        synchronized(scannedFiles) {
            if (!file.exists()) {
                return
            }
            var suffix = RecordingSourceScanner.getFileExtension(file.absolutePath)
            // The source is classified from the lowercased path, while the extension comes from
            // the path as given.
            var classifySource = RecordingSourceScanner.classifySource(
                file.absolutePath.lowercase(
                    Locale.ROOT
                )
            )
            if ("XIMALAYA" == classifySource
                || (!TextUtils.isEmpty(suffix) && extensions.contains(suffix))
            ) {
                //是有效的音频扩展名或者是喜马拉雅来源
            } else {
                return
            }
            // A header hit excludes the file.
            val matchHeader: Boolean = FileHeaderChecker.matchesHeader(file.absolutePath)
            if (matchHeader) {
                // 文件头检查命中则跳过
                return
            }

            val audioLength = file.length()
            if (audioLength <= 0) {
                return
            }

            val scanFileBean = ScanFileBean(file)
            scannedFiles.add(scanFileBean)
            Logger.e("FullAudioScanner", "onCoreScannerFindFile " + file.absolutePath)
        }
    }

    /**
     * Directories add nothing to the results.
     */
    override fun onDirectoryFound(file: File) {

    }

    /**
     * status is left unchanged, so if it is still SCANNING, later queries take only the progress
     * branch.
     */
    fun cancel() {
        Logger.e("FullAudioScanner", "全盘扫描 cancel")
        scanJob?.cancel()
        queryJob?.cancel()
        coreScanner.clearCallback()
    }

    /**
     * withContext waits for the coroutines launched inside it, so this returns only after the
     * query or scan job has finished.
     */
    suspend fun queryListByType(currentType: String) {
        withContext(Dispatchers.IO) {
            queryListByType_IO(currentType)
        }

    }

    private suspend fun CoroutineScope.queryListByType_IO(type: String) {
        Logger.e("FullAudioScanner", "queryListByType  $type")
        // Stored before branching so a query made during scanning is replayed by onScanFinished.
        currentType = type
        when (status) {
            ScanStatus.NEED_INIT -> {
                // Second check under the lock on this, so when two queries both see NEED_INIT,
                // only the first sets SCANNING and starts the scan.
                val start = synchronized(this@FullAudioScanner) {
                    if (status == ScanStatus.NEED_INIT) {
                        status = ScanStatus.SCANNING
                        true
                    } else {
                        false
                    }
                }
                if (start) {
                    scanAsync()
                }
            }

            ScanStatus.SCANNING -> {
                // While scanning, the caller gets only a progress message for its filter.
                callback?.saveProgress(
                    "FULL_SCAN",
                    type,
                    R.string.audio_scanning
                )
            }

            else -> {
                // Sorting first makes both result shapes follow the chosen sort style.
                sortFiles()
                // One branch delivers a flat filtered list and the other delivers per-source
                // groups.
                if (ChannelChecks.isFeatureDisabled()) {
                    queryJob = launch {
                        val files: MutableList<ScanFileBean> = ArrayList<ScanFileBean>()
                        val isAllType = TextUtils.isEmpty(type)
                        synchronized(scannedFiles) {
                            try {
                                for (file in scannedFiles) {
                                    if (isAllType || matchesName(file, type)) {
                                        files.add(file)
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.e("FullAudioScanner", "" + e.message)
                            }
                        }
                        callback?.saveScanFiles(
                            "FULL_SCAN",
                            type,
                            files
                        )
                    }
                } else {
                    queryJob = launch {
                        val types = listOf(
                            "All", "SOLNERO", "QQ", "WE_CHAT", "RECORD",
                            "DING_TALK", "ENTERPRISE_WECHAT",
                            "BAIDU_SKYDIRVE", "TECENT_WEIYUN",
                            "XIMALAYA",
                            "OTHER"
                        )
                        // Every key starts with an empty list, so groups with no match are still
                        // delivered empty.
                        val group = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()
                        for (fileType in types) {
                            group[fileType] = ArrayList()
                        }
                        val isAllType = type.isEmpty()
                        synchronized(scannedFiles) {
                            try {
                                for (file in scannedFiles) {
                                    if (isAllType || matchesName(file, type)) {
                                        // A "QQ" file goes into both "QQ" and "All"; a fileType
                                        // that is not a key is skipped here but still counted in
                                        // "All".
                                        group[file.fileType]?.add(file)
                                        group["All"]?.add(file)
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtils.e(e.message)
                            }
                        }

                        callback?.saveScanGroups(
                            "FULL_SCAN",
                            type,
                            group
                        )
                    }
                }

            }

        }
    }

    /**
     * After this, every delivery through callback?. is skipped.
     */
    fun release() {
        coreScanner.clearCallback()
        callback = null
    }


    /**
     * Defaults to the root of external storage.
     */
    suspend fun scanAsync(dir: File = Environment.getExternalStorageDirectory()) {
        withContext(Dispatchers.IO) {
            scanAsync_IO(dir)
        }

    }


    private suspend fun CoroutineScope.scanAsync_IO(root: File) {
        // Child of the withContext scope, so scanAsync waits for it; coreScanner.scan runs on the
        // IO dispatcher.
        scanJob = launch {
            notifyStatusChanged(ScanStatus.SCANNING)
            try {
                // Results of any earlier scan are dropped before new files are added.
                scannedFiles.clear()
            } catch (e: ArrayIndexOutOfBoundsException) {
                LogUtils.e(e.message)
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
            coreScanner.scan(root)
        }

    }


}

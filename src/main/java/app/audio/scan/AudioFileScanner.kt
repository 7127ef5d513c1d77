/*
 * Loads the list of audio files once, in the background: from the local database table, or from
 * MediaStore external audio when that table is empty, keeping only paths that still exist on disk.
 * queryByKeyword drives the flow. The first call only starts the scan, and calls made during the
 * scan get a scanning notice through the callback. Later calls apply the saved sort style to the
 * shared files list, then either filter it by keyword or split it into per-source buckets. Every
 * state change also goes to the callback.
 */
package app.audio.scan

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import app.ocr.callback.OcrResultCallback
import app.prefs3.AppContext
import app.prefs3.AppSettings
import app.util.Logger
import channel.ChannelChecks
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.db.utils.ScanFileBeanDbUtil
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog
import scan.ScanFileBean
import scan.ScanStatus
import sorting.ListSorter
import sorter.FileNameAscSorter
import sorter.FileNameDescSorter
import sorter.FileSizeAscSorter
import sorter.FileSizeDescSorter
import sorter.CreateTimeAscSorter
import sorter.CreateTimeDescSorter
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频文件扫描器。
 *
 * 该类负责在后台协程中查询本地数据库或 MediaStore 中的音频文件，并根据关键字
 * 过滤后把结果交给 [callback]。逻辑上它维护两份状态：
 * 1. 扫描过的原始文件集合（[files]）；
 * 2. 按 scanType 分组的集合（[categorizedFiles]）。
 */
internal class AudioFileScanner(
    private val callback: OcrResultCallback,
) {

    /**
     * Taken from the application context at construction and used only by queryMediaStore.
     */
    private val contentResolver: ContentResolver = AppContext.context.contentResolver

    /** 扫描任务的协程引用，方便随时取消。 */
    private var scanJob: Job? = null

    /** 扫描结果，包含当前已索引的所有音频文件。 */
    val files = mutableListOf<ScanFileBean>()

    /** 根据排序样式对列表排序的排序器。 */
    private val sorter: ListSorter<ScanFileBean> = ListSorter<ScanFileBean>()

    /** 关键词过滤出来的列表。 */
    private val filteredFiles = ArrayList<ScanFileBean>()

    /** 按 scanType 分组的结果。 */
    private val categorizedFiles = ConcurrentHashMap<String, ArrayList<ScanFileBean>>()

    /** 当前扫描状态，默认需要初始化。 */
    private var scanState = ScanStatus.NEED_INIT

    companion object

    /**
     * 按关键字查询已索引或待索引的文件。
     *
     * 第一次调用会触发扫描（`startScanAsync`），扫描中会通过
     * [callback] 立即返回提示。扫描完成后才真正按 sort + filter 生成结果。
     */
    fun queryByKeyword(keyWord: String) {
        Logger.e("AudioScanner", "queryListByType enScanType: keyWord:" + keyWord + " mScanStatus：" + scanState)
        // 首次进来时扫描尚未启动，触发异步扫描。
        if (scanState == ScanStatus.NEED_INIT) {
            // This call sends no result for the keyword; results come only from a later query made
            // after the state reaches SCANNED.
            startScanAsync()
            return
        }

        // 扫描中只做提示，避免重复进入后续排序/过滤。
        if (scanState == ScanStatus.SCANNING) {
            // 扫描中的提示文案资源
            callback.saveProgress("FULL_SCAN", keyWord, R.string.scanning)
            return
        }

        // 扫描完成后根据当前的排序设置先排序再过滤。
        applySortStyle()

        // 根据 ChannelChecks 的结果，选择直接按关键字过滤或按扫描来源分组。
        if (ChannelChecks.isFeatureDisabled()) {
            // Flat mode: one list of matching files is delivered through saveScanFiles.
            filterByKeyword(keyWord)
        } else {
            // Bucketed mode: an All list plus one list per source key are delivered through
            // saveScanGroups.
            groupByScanType(keyWord)
        }
    }

    /**
     * 取消当前后台扫描。
     */
    fun cancelScan() {
        Logger.e("AudioScanner", "数据库查询中 cancel")
        // Does nothing when no scan has been started; scanState is not changed here.
        if (scanJob != null) {
            scanJob!!.cancel()
        }
    }

    /**
     * 异步启动扫描。
     */
    fun startScanAsync() {
        // Each call launches a new coroutine on a fresh main scope and overwrites scanJob, so
        // cancelScan reaches only the latest launch.
        scanJob = MainScope().launch {
            scan()
        }
    }

    /**
     * 执行扫描的核心协程，会在 IO 线程上读取本地音频并更新状态。
     */
    private suspend fun scan() {
        // The table and MediaStore reads run on the IO dispatcher, so the callback notifications
        // from updateScanState are issued from that thread too.
        withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            Logger.e("AudioScanner", "数据库查询中 " + startTime)
            // The state is set before the list is cleared, so a query arriving meanwhile takes the
            // scanning branch rather than reading a half-filled list.
            updateScanState(ScanStatus.SCANNING)
            files.clear()

            // The table is loaded here only to count it; when it is non-empty it is loaded a
            // second time below to fill the list.
            val dbSize = ScanFileBeanDbUtil.loadAll().size
            // An empty table is the only case that falls back to MediaStore, and those results go
            // into files without being written to the table here.
            if (dbSize == 0) {
                queryMediaStore()
            } else {
                files.addAll(ScanFileBeanDbUtil.loadAll())
            }
            Logger.e(
                "AudioScanner", "数据库数据查询完毕 " + (System.currentTimeMillis() - startTime)
            )
            // SCANNED is set even when the MediaStore query failed or found nothing, so later
            // queries then work on an empty list.
            updateScanState(ScanStatus.SCANNED)
        }
    }

    /**
     * 通过 MediaStore 查询外部音频文件，并把本地路径封装为 [ScanFileBean]。
     */
    private fun queryMediaStore() {
        val uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // Six columns are requested, but only DATA is read from the cursor.
        val projection = arrayOf<String?>(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )
        // Six OR-ed LIKE clauses, one per entry in args, so the two must keep the same count and
        // order.
        val selection = "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "
        // Each pattern matches a path ending in that extension; for example, /music/a.mp3 matches
        // %.mp3.
        val args = arrayOf<String?>("%.mp3", "%.wav", "%.wma", "%.amr", "%.m4a", "%.ogg")
        // Newest modification first, which is the order of files until the sort style is applied.
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"
        try {
            // use closes the cursor even when an exception is thrown; a null cursor returns from
            // the whole method and leaves files empty.
            contentResolver.query(uri, projection, selection, args, sortOrder).use { cursor ->
                if (cursor == null) return
                while (cursor.moveToNext()) {
                    val path = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            MediaStore.Audio.Media.DATA
                        )
                    )
                    val file = File(path)
                    // Rows whose file no longer exists on disk are skipped.
                    if (file.exists()) {
                        files.add(ScanFileBean(file))
                    }
                }
            }
        } catch (e: Exception) {
            // A failure, such as a missing permission or a missing column, is logged and ends the
            // loop; files added before it stay in the list.
            Logger.f("AudioScanner", e.message.toString())
        }
    }

    /**
     * 更新本地扫描状态并通知回调。
     */
    private fun updateScanState(state: ScanStatus) {
        this.scanState = state

        // Every state change is reported, tagged with the DB_SCAN source.
        callback.saveScanSummary("DB_SCAN", state)
    }

    /**
     * 判断 [scanFileBean] 的文件名是否包含用户输入的关键字。
     */
    private fun matchesKeyword(scanFileBean: ScanFileBean, keyword: String?): Boolean {
        // A null or empty keyword matches every file.
        if (TextUtils.isEmpty(keyword)) return true
        // Case-insensitive substring match using Locale.ROOT, so results do not depend on the
        // device locale; for example, Meeting_01.MP3 matches the keyword mp3.
        val fileName = scanFileBean.getFileName().lowercase(Locale.ROOT)
        val keywordLower = keyword!!.lowercase(Locale.ROOT)
        return fileName.contains(keywordLower)
    }

    /**
     * 按照设置中的文件排序样式对列表排序，默认按创建时间降序。
     */
    private fun applySortStyle() {
        // Each known style returns right after sorting; a null or unmatched style falls through to
        // the default at the end.
        val style: SortStyleSelectDialog.SortStyle? = AppSettings.getInstance().getImportFileSortStyle()

        if (style == SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC) {
            sorter.sort(files, FileSizeAscSorter())
            return
        }

        if (style == SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC) {
            sorter.sort(files, FileSizeDescSorter())
            return
        }

        if (style == SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC) {
            sorter.sort(files, CreateTimeAscSorter())
            return
        }

        if (style == SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC) {
            sorter.sort(files, CreateTimeDescSorter())
            return
        }

        if (style == SortStyleSelectDialog.SortStyle.FILE_NAME_ASC) {
            sorter.sort(files, FileNameAscSorter())
            return
        }

        if (style == SortStyleSelectDialog.SortStyle.FILE_NAME_DESC) {
            sorter.sort(files, FileNameDescSorter())
            return
        }

        // Default order is create time, newest first, which is also used when no style is saved.
        sorter.sort(files, CreateTimeDescSorter())
    }

    /**
     * 按不同扫描来源拆分文件，便于 UI 按照 category 展示。
     */
    private fun groupByScanType(keyword: String) {
        val allCategory = "All"
        // True when the keyword is empty, meaning no filtering is applied.
        val filterByKey = TextUtils.isEmpty(keyword)

        // Every known bucket gets a fresh list on each call, dropping earlier results, while the
        // map handed to the callback stays the same object.
        categorizedFiles.put(allCategory, ArrayList<ScanFileBean>())
        categorizedFiles.put("SOLNERO", ArrayList<ScanFileBean>())
        categorizedFiles.put("QQ", ArrayList<ScanFileBean>())
        categorizedFiles.put("WE_CHAT", ArrayList<ScanFileBean>())
        categorizedFiles.put("RECORD", ArrayList<ScanFileBean>())
        categorizedFiles.put("DING_TALK", ArrayList<ScanFileBean>())
        categorizedFiles.put("ENTERPRISE_WECHAT", ArrayList<ScanFileBean>())
        categorizedFiles.put("BAIDU_SKYDIRVE", ArrayList<ScanFileBean>())
        categorizedFiles.put("TECENT_WEIYUN", ArrayList<ScanFileBean>())
        categorizedFiles.put("XIMALAYA", ArrayList<ScanFileBean>())
        categorizedFiles.put("OTHER", ArrayList<ScanFileBean>())

        // 关键字为空时“全部”包含所有文件，否则只放入匹配的文件。
        if (filterByKey && categorizedFiles.get(allCategory) != null) {
            // With no keyword, All receives every file in one step, and the per-file check below
            // skips All, so no file is added twice.
            categorizedFiles.get(allCategory)!!.addAll(files)
        }

        for (bean in files) {
            // With a keyword, All gets only the matching files, in list order.
            if (categorizedFiles.get(allCategory) != null && !filterByKey && matchesKeyword(bean, keyword)) {
                categorizedFiles.get(allCategory)!!.add(bean)
            }

            var type = bean.getFileType()
            if (type == null) {
                // A null type becomes empty text, which then falls into OTHER.
                type = ""
            }

            // 不是列表中的类型时统一归到 OTHER。
            when (type) {
                "SOLNERO", "QQ", "WE_CHAT", "RECORD", "DING_TALK", "TECENT_WEIYUN", "ENTERPRISE_WECHAT", "XIMALAYA", "BAIDU_SKYDIRVE" -> {
                }
                else -> {
                    // A new source key must be added to this when branch or its files land in
                    // OTHER; adding it only to the puts above just shows an empty bucket.
                    type = "OTHER"
                }
            }


            // Every type reaching here is one of the keys put above, so this always finds an
            // existing list.
            val targetList = getOrCreateList(categorizedFiles, type)

            if (filterByKey) {
                targetList.add(bean)
            } else if (matchesKeyword(bean, keyword)) {
                targetList.add(bean)
            }
        }

        // Keys with no matching file are still delivered, with empty lists.
        callback.saveScanGroups("FULL_SCAN", keyword, categorizedFiles)
    }

    /**
     * 按关键字筛选出最终结果。
     */
    private fun filterByKeyword(keyword: String) {
        // filteredFiles is reused, so the callback receives the same list object each time and it
        // is emptied on the next query.
        filteredFiles.clear()
        val filterByKey = TextUtils.isEmpty(keyword)
        for (bean in files) {
            // 关键字为空时保留全部文件。
            if (filterByKey) {
                filteredFiles.add(bean)
                continue
            }
            if (matchesKeyword(bean, keyword)) {
                filteredFiles.add(bean)
            }
        }
        callback.saveScanFiles("FULL_SCAN", keyword, filteredFiles)
    }

    /**
     * Returns the list stored for type, first storing a new empty list when none exists.
     */
    private fun getOrCreateList(
        listMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>,
        type: String,
    ): ArrayList<ScanFileBean> {
        var list = listMap.get(type)
        if (list == null) {
            list = ArrayList<ScanFileBean>()
            listMap.put(type, list)
        }
        return list
    }
}

/*
 * Backs a file search screen with a results adapter, the latest search list, a player owned by
 * this instance, and LiveData for a toast message and storage permission requests. Subclasses
 * report results through showSearchResult, updateSearchList, handleSearchError and showEmptyState,
 * which set the adapter's load state codes. bindListeners must run before use: it routes adapter
 * clicks, seeks and footer loads to togglePlay, seek and searchItems, and player callbacks back to
 * adapter refreshes. Sorting follows the style stored in AppSettings, first filling missing sizes
 * or times from disk.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.adapter4.SearchFileAdapter
import app.audio2.AudioPlaybackController
import app.callavio.SearchFileNameAscComparator
import app.callavio.SearchFileNameDescComparator
import app.callavio.SearchFileSizeAscComparator
import app.callavio.SearchFileSizeDescComparator
import app.callavio.SearchIdOrTimeAscComparator
import app.callavio.SearchIdOrTimeDescComparator
import media.util.FileUtils2
import app.prefs3.AppSettings
import app.sort.ListSorter
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.data.ui.PermissionReqBean
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import java.io.File
import kotlin.math.abs
import permission.PermissionUtil
import ui.toast.ToastManager

open class BaseFileSearchViewModel : BaseViewModel() {
    /**
     * Starts as the search hint; showSearchResult posts 0 when results exist and no_search_files
     * when they are empty.
     */
    private val toastResId: MutableLiveData<Int> = MutableLiveData(R.string.search_file_hint)
    private var adapter: SearchFileAdapter = SearchFileAdapter()
    /**
     * The list the footer listener appends when the adapter asks for more; replaced by
     * updateSearchList.
     */
    private var searchItems: List<SearchFileItem> = ArrayList()

    /**
     * 音频播放控制器：不是单例模式，
     * 由这个 ViewModel持有，每个 ViewModel 的音频控制都是独立的。
     */
    private val player = AudioPlaybackController()

    private val permissionRequest: MutableLiveData<PermissionReqBean> = MutableLiveData()

    /**
     * 播放控制回调监听器，响应到 播放进度，播放开始、播放结束/暂停3个事件，
     * 只做 UI 更新和刷新操作。
     */
    private fun createPlaybackListener(): AudioPlaybackController.PlaybackListener = object : AudioPlaybackController.PlaybackListener {
        // Only moves larger than 500 are stored and redrawn: with a stored 1000, 1400 is skipped
        // and 1600 updates curPos and refreshes row i alone.
        override fun onProgress(fileItem: FileExtItem, curPos: Long, i: Int) {
            if (abs(curPos - fileItem.curPos) > 500) {
                fileItem.curPos = curPos
                getAdapter().notifyItemChanged(i, fileItem)
            }
        }

        override fun onPlaybackStart(fileItem: FileExtItem, i: Int) {
            // 播放开始后，标识播放状态，刷新列表
            fileItem.isPlaying = true
            getAdapter().notifyDataSetChanged()
        }

        override fun onPlaybackStop(fileItem: FileExtItem, i: Int) {
            fileItem.isPlaying = false
            getAdapter().notifyDataSetChanged()
        }
    }

    /**
     * 触发播放控制器 跳进到指定播放位置
     */
    private fun seek(item: FileExtItem, i: Int) {
        // i is a percentage of audioLength, multiplied before dividing by 100, then divided by
        // 1000; e.g. audioLength 120000 at i = 25 gives 30000, then 30.0.
        val d = ((item.audioLength * i / 100) / 1000.0).toFloat() // 这里的设定是 跳转时间的 1000分之一
        player.seekTo(d)
    }

    /**
     * 触发播放控制器 开始/停止
     */
    private fun togglePlay(item: FileExtItem, i: Int) {
        // Permission is checked first, then file existence; either failure returns without
        // touching the player.
        if (!PermissionUtil.hasAppPermissions(PermissionCheckModel.storagePermissions)) {
            // 没有权限时抛出事件，通知界面去请求权限
            permissionRequest.postValue(PermissionReqBean(PermissionCheckModel.storagePermissions))
            return
        }
        if (FileUtils2.isFileMissing(File(item.filePath))) {
            ToastManager.showTextResourceAlt(R.string.file_not_exists)
            return
        }

        // 当前点击的 item，就是要播放的 item，如果是正在播放的，就要做“停止”操作
        // 如果是非正在播放，就要 1、看播放控制器是否正在播放某个文件，如果是就停掉，
        // 2、启动当前 item 播放，这里用到了播放控制器。
        player.run {
            // A tap on the playing row stops it; otherwise any other playing file is stopped
            // first, so this player plays one item at a time.
            if (item.isPlaying) {
                stopPlayback()
            } else {
                if (isPlaying) {
                    stopPlayback()
                }
                startPlayback(item, i)
            }
        }

    }

    /**
     * Every internal use goes through this getter, so an override replaces the adapter for all of
     * them.
     */
    open fun getAdapter(): SearchFileAdapter {
        return adapter
    }

    fun getToastRes(): MutableLiveData<Int> {
        return toastResId
    }

    fun getPermissionRequest(): MutableLiveData<PermissionReqBean> {
        return permissionRequest
    }

    /**
     * 更新依赖的 [searchItems]，并判断 adapter 空数据标识(footer)的状态
     */
    protected fun updateSearchList(searchFileItemList: List<SearchFileItem>) {
        // Non-empty gives state 4; empty with more than one adapter item gives 2; otherwise 0.
        this.searchItems = searchFileItemList
        if (searchFileItemList.size > 0) {
            getAdapter().setLoadState(4)
        } else if (getAdapter().itemCount > 1) {
            getAdapter().setLoadState(2)
        } else {
            getAdapter().setLoadState(0)
        }
    }

    /**
     * 展示搜索结果，根据结果是否为空，给出不同的处理
     */
    protected fun showSearchResult(
        searchName: String, searchFileItemList: List<SearchFileItem>
    ) {
        if (searchFileItemList.isNotEmpty()) {
            toastResId.postValue(0)
            // The list must be mutable at run time, because it is cast and sorted in place, which
            // also reorders the caller's list.
            sortList(searchFileItemList as MutableList<SearchFileItem>)
            getAdapter().updateSearch(searchName, searchFileItemList)
            // Keeps state 4 if updateSearchList already set it; otherwise marks 1.
            if (getAdapter().getLoadState() != 4) {
                getAdapter().setLoadState(1)
            }
        } else {
            // An empty result clears the adapter with an empty name, posts the no-files toast and
            // sets state 0.
            getAdapter().updateSearch("", ArrayList())
            toastResId.postValue(R.string.no_search_files)
            getAdapter().setLoadState(0)
        }
    }


    fun bindListeners() {
        // 设置播放控制器的各种状态监听回调
        player.setListener(createPlaybackListener())

        getAdapter().setItemClickListener { fileExtItem, i -> togglePlay(fileExtItem, i) }

        // 设置是否需要加载的监听
        getAdapter().setFooterListener {
            // Each footer request appends the whole current searchItems.
            getAdapter().addItems(searchItems)
        }
        // seek 跳转到指定位置的回调
        getAdapter().setSeekListener { it, i -> seek(it, i) }
    }


    /**
     * Sorts in place. Size styles fill a zero size from File.length() and time styles fill a zero
     * time from lastModified(); both return 0 for a missing file, so such items keep 0. Name
     * styles read nothing from disk.
     */
    fun sortList(mList: MutableList<SearchFileItem>) {
        val sorter: ListSorter<SearchFileItem> = ListSorter()
        when (AppSettings.getInstance().enFileSortStyle) {
            SortStyle.FILE_SIZE_ASC -> {
                for (mSearchFileItem in mList) {
                    if (mSearchFileItem.fileExtItem.fileSize == 0L) {
                        mSearchFileItem.fileExtItem.fileSize =
                            File(mSearchFileItem.fileExtItem.filePath).length()
                    }
                }
                sorter.sort(mList, SearchFileSizeAscComparator())
            }

            SortStyle.FILE_SIZE_DESC -> {
                for (mSearchFileItem in mList) {
                    if (mSearchFileItem.fileExtItem.fileSize <= 0) {
                        mSearchFileItem.fileExtItem.fileSize =
                            File(mSearchFileItem.fileExtItem.filePath).length()
                    }
                }
                sorter.sort(mList, SearchFileSizeDescComparator())
            }

            SortStyle.CREATE_TIME_ASC -> {
                for (mSearchFileItem in mList) {
                    if (mSearchFileItem.fileExtItem.createTime == 0L) {
                        mSearchFileItem.fileExtItem.createTime =
                            File(mSearchFileItem.fileExtItem.filePath).lastModified()
                    }
                }
                sorter.sort(mList, SearchIdOrTimeAscComparator())
            }

            SortStyle.CREATE_TIME_DESC -> {
                for (mSearchFileItem in mList) {
                    if (mSearchFileItem.fileExtItem.createTime <= 0) {
                        mSearchFileItem.fileExtItem.createTime =
                            File(mSearchFileItem.fileExtItem.filePath).lastModified()
                    }
                }
                sorter.sort(mList, SearchIdOrTimeDescComparator())
            }

            SortStyle.FILE_NAME_ASC -> sorter.sort(mList, SearchFileNameAscComparator())
            SortStyle.FILE_NAME_DESC -> sorter.sort(mList, SearchFileNameDescComparator())
            else -> {
                for (mSearchFileItem in mList) {
                    if (mSearchFileItem.fileExtItem.createTime <= 0) {
                        mSearchFileItem.fileExtItem.createTime =
                            File(mSearchFileItem.fileExtItem.filePath).lastModified()
                    }
                }
                sorter.sort(mList, SearchIdOrTimeDescComparator())
            }
        }
    }


    protected fun handleSearchError(throwable: Throwable) {
        // Only the load state changes; items already shown stay in the adapter.
        getAdapter().setLoadState(3)
        Log.e("FileSearchViewModel", "onError: $throwable", throwable)
    }

    protected fun showEmptyState() {
        getAdapter().setLoadState(0)
    }

    fun stopPlayback() {
        player.run {
            // Inside run the player is the innermost receiver, so this calls the player's
            // stopPlayback and does not recurse into this method.
            stopPlayback()
            // The player's current item may still be flagged as playing, so the flag is cleared
            // here before the full refresh.
            val p = getCurrentItem()
            if (p != null) {
                p.isPlaying = false
            }
            getAdapter().notifyDataSetChanged()
        }

    }

    companion object
}

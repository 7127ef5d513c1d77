/*
 * Searches for files inside one folder passed on by the previous screen and feeds the results to
 * the base search view model. onCreate must run first because it reads the folder name from the
 * UseCaseRegistry, and while that name is null a search only clears the list. The listener from
 * createSearchListener searches each non-empty selected keyword and resets searchKeyword to an
 * empty string on cancel. Each search starts two repository queries whose subscriptions are added
 * to the view model's lifecycle subscriptions.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch

import androidx.lifecycle.MutableLiveData
import app.callback.ActionCallback
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.FileSearchEnterUseCase
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel
import app.events.ViewEventBus
import ui.dialog.FluentEmitter
import app.data.search.SearchFileRepository
import app.core.UseCaseRegistry

class FileSearchFolderViewModel(
    private val fileSearchRepository: SearchFileRepository,
    private val eventBusProvider: ViewEventBus,
    private val transientDataProvider: UseCaseRegistry
) : BaseFileSearchViewModel() {

    /** 当前搜索目录（来自 [FileSearchEnterUseCase]）。 */
    private var folderName: String? = null

    /**
     * Only onCancel2 posts to this, always with an empty string.
     */
    val searchKeyword: MutableLiveData<String> = MutableLiveData()

    fun createSearchListener(): ActionCallback = object : ActionCallback {
        override fun onConfirm() {}
        override fun onDeleted(data: String?) {}
        override fun onSelected(data: String) {
            // An empty selection is dropped, so no search runs and the current list stays as it
            // is.
            data.takeIf { it.isNotEmpty() }?.let { search(it) }
        }

        override fun onCancel2() {
            trackHdEventButtonClick(
                R.string.hd_editor_screen_search,
                R.string.hd_editor_search_result,
                R.string.hd_editor_search
            )
            searchKeyword.postValue("")
        }
    }

    fun onCloseClick() {
        trackHdEventButtonClick(
            R.string.hd_editor_screen_search,
            R.string.hd_editor_search_result,
            R.string.position_hd_editor_search_close
        )
        eventBusProvider.postFinishActivity(FluentEmitter(this))
    }

    /**
     * 从 [FileSearchEnterUseCase] 中取出上一界面传递的目录名。
     */
    fun onCreate() {
        // folderName is replaced only when an entry is registered, and a null use case or null
        // folderName inside it sets it to null. Otherwise it keeps its previous value, which is
        // null at first.
        if (transientDataProvider.isRegistered(FileSearchEnterUseCase::class.java)) {
            folderName = transientDataProvider.removeUseCase(FileSearchEnterUseCase::class.java)?.folderName
        }
    }

    /**
     * 在当前目录内执行两路搜索：
     * - **searchFilesInDirectory**：结果交给 showSearchResult 显示
     * - **searchFilesByKeyword**：结果交给 handleAfter5SearchResult 处理
     */
    private fun search(keyword: String) {
        // The list is cleared before the folder check, so with no folder the user sees an empty
        // state instead of stale results.
        showEmptyState()

        val dir = folderName ?: return  // 目录为空时直接返回

        // ── 在当前目录内搜索 ───────────────────────────────────────────────
        fileSearchRepository.searchFilesInDirectory(dir, keyword)
            .subscribe(
                { files -> showSearchResult(keyword, files) },
                this::handleSearchError
            ).also { addLifecycleSubscription(it) }

        // ── 另一路结果交给 handleAfter5SearchResult ─────────────────────────
        fileSearchRepository.searchFilesByKeyword(dir, keyword)
            .subscribe(
                this::updateSearchList,
                this::handleSearchError
            ).also { addLifecycleSubscription(it) }
    }
}

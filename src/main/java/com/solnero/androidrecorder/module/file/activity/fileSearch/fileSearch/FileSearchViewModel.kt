/*
 * Drives a file search screen: the action callback given to a search box starts a search for each
 * non-empty selected string and clears the keyword on its second cancel action. Each search first
 * shows the empty state, then subscribes to two repository queries, one for recent files and one
 * for all files. Their results go to base-class display methods, and their errors share one
 * handler. Subscriptions are registered through addLifecycleSubscription, and analytics clicks are
 * tracked before clearing and before finishing.
 */
package com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch

import androidx.lifecycle.MutableLiveData
import app.callback.ActionCallback
import app.core.ResourceProvider
import app.data.search.SearchFileRepository
import app.events.ViewEventBus
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel
import ui.dialog.FluentEmitter

class FileSearchViewModel(
    private val resourceProvider: ResourceProvider,
    private val fileSearchRepository: SearchFileRepository,
    private val eventBusProvider: ViewEventBus,
) : BaseFileSearchViewModel() {

    /**
     * Holds the search box text; postValue lets it be cleared from any thread.
     */
    val keyword = MutableLiveData<String>()

    fun createActionCallback(): ActionCallback{
        return object : ActionCallback{
            override fun onSelected(data: String) {
                // Empty selections are ignored, so no search runs.
                if(data.isNotEmpty()){
                    search(data)
                }
            }

            override fun onConfirm() {
                //nothing to do here
            }

            /**
             * Records the clear click, then empties the keyword without starting a new search.
             */
            override fun onCancel2() {
                trackHdEventButtonClick(
                    titleId = R.string.statistic_title_file_search,
                    anameId = R.string.statistic_search_box,
                    nameId = R.string.statistic_search_clear
                )
                keyword.postValue("")
            }

            override fun onDeleted(item: String) {
                //nothing to do here
            }
        }
    }

    /**
     * Tracks the cancel click before asking the event bus to close the screen.
     */
    fun finishSearch(){
        trackHdEventButtonClick(
            titleId = R.string.statistic_title_file_search,
            anameId = R.string.statistic_search_box,
            nameId = R.string.statistic_search_cancel
        )
        eventBusProvider.postFinishActivity(FluentEmitter(this))
    }

    private fun search(name: String) {
        // The empty state is shown before either query is subscribed.
        showEmptyState()
        addLifecycleSubscription(
            fileSearchRepository
                .searchRecentFiles(name)
                .subscribe({
                    // Recent-file results are passed along with the keyword, while the full list
                    // goes to updateSearchList alone.
                    showSearchResult(name, it)
                },::handleSearchError)
        )

        addLifecycleSubscription(
            fileSearchRepository
                .searchFiles(name)
                .subscribe(::updateSearchList,this::handleSearchError))
    }

}

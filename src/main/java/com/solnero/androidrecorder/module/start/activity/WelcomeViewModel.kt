/*
 * Does startup work on Dispatchers.IO: load reads or creates the UUID, clears invalid file
 * records, creates folders, fetches A/B test data and starts DorbeVan loading, then posts true to
 * loadState for the welcome activity to observe.
 */
package com.solnero.androidrecorder.module.start.activity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.network.request.pay.AbTestRequest
import app.prefs3.AppSettings
import channel.ChannelChecks
import dorbevan.DorbeVanLoader
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.AppFolders
import storage.StoragePathProvider

class WelcomeViewModel @Inject constructor(
    private val context: Context,
    private val loadDorbeVanModel: DorbeVanLoader,
    private val fileManager: StoragePathProvider
) : BaseViewModel() {

    companion object {
    }

    // 是否加载完成
    val loadState: MutableLiveData<Boolean> = MutableLiveData()

    fun load() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AppSettings.getInstance().loadOrCreateUuid()
                FileExtItemDbUtil.clearInvalidData()
                AppFolders.createAllFolders(context)
                fileManager.createFolders()
                AbTestRequest().fetchAbTest(context)
                // loadDorbeVan launches its own coroutine in viewModelScope, so loadState is
                // posted without waiting for initDorbeVan to finish.
                loadDorbeVan()
                // postValue is used because this runs on an IO thread, not the main thread.
                loadState.postValue(true)
            }
        }

    }


    private fun loadDorbeVan() {
        viewModelScope.launch {
            if (! ChannelChecks.isFeatureDisabled()) {
                loadDorbeVanModel.initDorbeVan()
            }
        }
    }
}

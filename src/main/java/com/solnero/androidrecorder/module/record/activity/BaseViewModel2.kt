package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A view model whose loading flag and toast texts are shown by the hosting screen
 * (BaseActivity.subscribeViewModel).
 */
open class BaseViewModel2 : ViewModel() {

    private val dialogLoading = MutableLiveData<Boolean>()
    private val toastMessage = MutableLiveData<String>()
    private val toastMessageRes = MutableLiveData<Int>()

    fun getDialogLoading(): LiveData<Boolean> = dialogLoading

    fun getToastMessage(): LiveData<String> = toastMessage

    fun getToastMessageRes(): LiveData<Int> = toastMessageRes

    /**
     * Posted, so it may be called from any thread.
     */
    fun toast(message: String) {
        toastMessage.postValue(message)
    }

    /** Runs [block] in the view model's scope (main thread), cancelled when the model is cleared. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /**
     * Runs one request: the loading flag is up while it runs (when [showLoading]); a failure is
     * shown as a toast and comes back as a failed Result, so only a success reaches map.
     */
    suspend fun <T> call(showLoading: Boolean = false, block: suspend () -> T): Result<T> {
        if (showLoading) dialogLoading.postValue(true)
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast(e.message ?: e.toString())
            Result.failure(e)
        } finally {
            if (showLoading) dialogLoading.postValue(false)
        }
    }
}

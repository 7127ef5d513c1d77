package com.solnero.androidrecorder.module.record.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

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
}

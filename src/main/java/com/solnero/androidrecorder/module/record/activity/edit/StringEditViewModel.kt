/*
 * Holds the edit screen's text, trimmed input length and length limit of 300 as LiveData for the
 * layout to bind to.
 */
package com.solnero.androidrecorder.module.record.activity.edit

import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class StringEditViewModel : BaseViewModel() {


    val text = MutableLiveData<String>()


    val inputLength = MutableLiveData(0)


    val maxLength = MutableLiveData(300)

    fun setEditString(editString: String) {
        text.postValue(editString)
    }

}

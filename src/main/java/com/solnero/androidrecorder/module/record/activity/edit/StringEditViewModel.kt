package com.solnero.androidrecorder.module.record.activity.edit

import androidx.lifecycle.x_2
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel

class StringEditViewModel : BaseViewModel() {


    val text = x_2<String>()


    val inputLength = x_2(0)


    /**
     * Starts at 300 to match the watcher limit in StringEditActivity. Change both together.
     */
    val maxLength = x_2(300)

    fun setEditString(editString: String) {
        text.p(editString)
    }

}

/*
 * Passes each string from the UI straight to the injected IllegalCharFilter and returns whatever
 * it produces.
 */
package com.solnero.androidrecorder.feature.calnotro.ui

import androidx.lifecycle.ViewModel

import app.calnotro.rules.IllegalCharFilter

class CalnoTroViewModel(
    private val filterEngine: IllegalCharFilter
) : ViewModel() {

    /**
     * 供 UI 层调用对原始文本进行过滤/转换。
     */
    fun filterText(text: String): String {
        return filterEngine.filter(text)
    }
}

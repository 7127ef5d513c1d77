/*
 * Observable state for one flag row: the three ObservableFields push changes to bound views when
 * set, while timestamp and index are plain fields starting at -1.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

class FrameFlagItem : BaseObservable() {
    val indexText = ObservableField<String>()
    val content = ObservableField("")
    val timeText = ObservableField<String>()
    var timestamp: Long = -1

    var index: Int = -1
}

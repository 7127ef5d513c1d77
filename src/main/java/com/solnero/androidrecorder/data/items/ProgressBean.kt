package com.solnero.androidrecorder.data.items

/**
 * @description  进度条的bean
 */

data class ProgressBean(
    var progress: Int,
    var contentId: Int,
    var content: String = "",
    var showProgress: Boolean = false
)

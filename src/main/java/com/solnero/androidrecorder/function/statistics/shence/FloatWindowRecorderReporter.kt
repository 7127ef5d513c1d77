/*
 * Reports clicks on the floating-subtitle recorder button and labels each one by its
 * FloatSubRecordStatus. The module variant passes the label as a string resource id, while the tab
 * variant resolves it to text first.
 */
package com.solnero.androidrecorder.function.statistics.shence

import android.content.Context
import app.recognize.trackClickWithModule
import app.recognize.trackClickWithTab
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.FloatSubRecordStatus

fun Context.trackFloatWindowButtonClick(module: Int, status: FloatSubRecordStatus) {
    // The module number is passed on as given, and the title is the floating-subtitles resource
    // id.
    trackClickWithModule(
        this,
        module,
        R.string.statistic_floating_subtitles,
        getFlowWindowRecorderStatusNameId(status)
    )
}

fun Context.trackHdEventTabModuleButtonClick(
    title: String,
    status: FloatSubRecordStatus,
    hdModule: String,
) {
    val name = getFlowWindowRecorderStatusName(status)
    trackClickWithTab(
        this,
        title,
        getString(R.string.statistic_floating_subtitles),
        name,
        hdModule
    )
}

fun Context.getFlowWindowRecorderStatusName(status: FloatSubRecordStatus): String {
    return getString(getFlowWindowRecorderStatusNameId(status))
}

fun Context.getFlowWindowRecorderStatusNameId(status: FloatSubRecordStatus): Int {
    // PAUSE maps to the pause label, CONTINUE to resume, and any other status falls through to
    // start.
    return when (status) {
        FloatSubRecordStatus.PAUSE -> R.string.pause
        FloatSubRecordStatus.CONTINUE -> R.string.btn_resume
        else -> R.string.start
    }
}

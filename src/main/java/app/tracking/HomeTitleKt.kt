/*
 * Chooses the home title string for a tab index. The index-to-resource mapping changes while
 * AppSettings reports isDuringDoubleEleven.
 */
package app.tracking

import android.content.Context
import app.prefs3.AppSettings
import com.solnero.androidrecorder.R

fun getHomeTitle(context: Context, index: Int): String {
    val isDuringDoubleEleven = AppSettings.getInstance().isDuringDoubleEleven()
    return if (isDuringDoubleEleven) {
        // In this mode index 1 gets task_record_and_translate. Index 2 and every other index get
        // numeric ids.
        val resId = when (index) {
            1 -> R.string.task_record_and_translate
            2 -> 2131888372
            else -> 2131888371
        }
        context.getString(resId)
    } else {
        // Outside that mode, index 1 gets the numeric id and every other index, such as 0, gets
        // task_record_and_translate.
        val resId = when (index) {
            1 -> 2131888372
            else -> R.string.task_record_and_translate
        }
        context.getString(resId)
    }
}

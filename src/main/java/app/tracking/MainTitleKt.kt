package app.tracking

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Maps a main tab index to its title. Indexes 1 to 3 have their own strings, and any other index,
 * including 0 and negatives, falls to statistic_main_float_vip_no_limit.
 */
fun MainActivity.getMainTitle(index: Int): String {
    val resId = when (index) {
        1 -> R.string.statistic_title_library_1
        2 -> R.string.statistic_title_tool_2
        3 -> R.string.statistic_title_mine_3
        else -> R.string.statistic_main_float_vip_no_limit
    }
    return getString(resId)
}

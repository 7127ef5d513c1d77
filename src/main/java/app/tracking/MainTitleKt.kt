package app.tracking

import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * Indexes 1 to 3 have their own titles. Any other index, including 0, gets the default title.
 */
fun MainActivity.getMainTitle(index: Int): String {
    val resId = when (index) {
        1 -> 2131888369
        2 -> 2131888382
        3 -> 2131888375
        else -> 2131888113
    }
    return getString(resId)
}

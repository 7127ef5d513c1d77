/*
 * Saves and reads a last-visit day string in SPUtils under a single key. Neither side checks the
 * format, and reading falls back to the given default when nothing is stored.
 */
package app.prefs

import com.blankj.utilcode.util.SPUtils

class VisitDateStore(
    private val spUtils: SPUtils
) {
    companion object {
        private const val KEY_LAST_VISIT_DATE = "last_visit_date"
    }

    fun getLastVisitDate(): String {
        return spUtils.getString(KEY_LAST_VISIT_DATE, "")
    }

    fun setLastVisitDate(day: String) {
        spUtils.put(KEY_LAST_VISIT_DATE, day)
    }
}

/*
 * Persists PEM text in a named preferences file; reads give an empty string until it is set.
 */
package app.prefs3

import com.blankj.utilcode.util.SPUtils

object OaidPemStore {

    private val prefs = SPUtils.getInstance("sound_word")

    var pemContent: String
        get() = prefs.getString("oaid_pem_content", "")
        set(value) {
            prefs.put("oaid_pem_content", value)
        }
}

package app.prefs3

import com.welbevel.utilslib.utils.SpUtils

object OaidPemStore {

    private val prefs = SpUtils.create("sound_word")

    /**
     * Reads as an empty string until a PEM has been stored.
     */
    var pemContent: String
        get() = prefs.getString("oaid_pem_content", "")
        set(value) {
            prefs.putString("oaid_pem_content", value)
        }
}

/*
 * Stores the set of already-shown download language codes in its own SPUtils file; clearing
 * removes the key, so later reads return an empty set.
 */
package com.solnero.androidrecorder.filesystem

import com.blankj.utilcode.util.SPUtils

object DownloadLanguagePrefs {

    private val spUtils = SPUtils.getInstance("sim_inter_lang_download_sp")

    var showedDownloadLanguageCodes: MutableSet<String>
        get() = spUtils.getStringSet("showed_download_language_codes", emptySet())
        set(langCodes) = spUtils.put("showed_download_language_codes", langCodes)

    fun clearShowedDownloadLanguageCodes() =
        spUtils.remove("showed_download_language_codes")

}

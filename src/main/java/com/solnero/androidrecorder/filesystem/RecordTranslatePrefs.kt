/*
 * Persists record-and-translate settings in a file separate from DisplayConfig, so its identically
 * named line-limit keys keep independent values; unset line limits read as -1.
 */
package com.solnero.androidrecorder.filesystem

import com.blankj.utilcode.util.SPUtils

object RecordTranslatePrefs {

    private val spUtils = SPUtils.getInstance("record_and_translating_fs_sp")

    var recordTranslateLanguage: String
        get() = spUtils.getString("record_and_translate_language", "")
        set(language) = spUtils.put("record_and_translate_language", language)

    var maxLinesHorizontal: Int
        get() = spUtils.getInt("max_lines_horizontal", -1)
        set(value) = spUtils.put("max_lines_horizontal", value)

    var maxLinesVertical: Int
        get() = spUtils.getInt("max_lines_vertical", -1)
        set(value) = spUtils.put("max_lines_vertical", value)

}

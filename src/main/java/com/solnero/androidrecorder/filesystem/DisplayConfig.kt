/*
 * Persists simultaneous-interpretation display settings in a dedicated SPUtils preferences file.
 * Each property reads on every get and writes on every set, with no in-memory cache. Unset line
 * limits read as -1.
 */
package com.solnero.androidrecorder.filesystem

import com.blankj.utilcode.util.SPUtils

object DisplayConfig {

    /**
     * Keys live in their own file, so "max_lines_horizontal" here does not clash with the same key
     * in RecordTranslatePrefs.
     */
    private val spUtils = SPUtils.getInstance("sim_interpretation_fs_sp")

    // 同传语言类型
    var languageType: Int
        get() = spUtils.getInt("language_type", 1)
        set(value) = spUtils.put("language_type", value)

    var simInterpretationLanguageEnd: String
        get() = spUtils.getString("sim_interpretation_language_end", "")
        set(language) = spUtils.put("sim_interpretation_language_end", language)

    var simInterpretationLanguage: String
        get() = spUtils.getString("sim_interpretation_language", "")
        set(language) = spUtils.put("sim_interpretation_language", language)

    // 同传横屏最大行数
    var simMaxLinesHorizontal: Int
        get() = spUtils.getInt("max_lines_horizontal", -1)
        set(value) = spUtils.put("max_lines_horizontal", value)

    // 同传竖屏最大行数
    var simMaxLinesVertical: Int
        get() = spUtils.getInt("max_lines_vertical", -1)
        set(value) = spUtils.put("max_lines_vertical", value)

}

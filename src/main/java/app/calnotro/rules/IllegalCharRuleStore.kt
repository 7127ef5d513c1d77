/*
 * Stores the illegal-character rules as one Gson JSON list under a single preferences key. When
 * the key is missing or empty, it returns a fixed default list.
 */
package app.calnotro.rules

import com.welbevel.utilslib.utils.SpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnero.androidrecorder.feature.calnotro.data.model.IllegalCharRule

/**
 * 仅负责读写非法字符规则
 */
class IllegalCharRuleStore(
    private val spUtils: SpUtils,
    private val gson: Gson
) {
    // 默认规则（未保存过规则时使用）
    private val defaultRules = listOf(
        IllegalCharRule("&nbsp;", " "),
        IllegalCharRule("&", " "),
        IllegalCharRule("<", "《"),
        IllegalCharRule(">", "》"),
        IllegalCharRule("\\s", " ", true)
    )

    /**
     * 获取规则列表
     */
    fun getRules(): List<IllegalCharRule> {
        val json = spUtils.getString("illegal_char_rules", null)
        // Null and empty strings both fall back to the defaults. A stored list is used in their
        // place, not merged with them.
        return if (json.isNullOrEmpty()) {
            // Order matters: "&nbsp;" precedes "&", otherwise "&nbsp;" would become " nbsp;".
            defaultRules
        } else {
            // The anonymous TypeToken keeps the List element type, so Gson can rebuild
            // IllegalCharRule objects.
            gson.fromJson(json, object : TypeToken<List<IllegalCharRule>>() {}.type)
        }
    }

    /**
     * 保存规则列表
     */
    fun saveRules(rules: List<IllegalCharRule>) {
        // Saving an empty list writes "[]". That string is not empty, so getRules then returns no
        // rules instead of the defaults.
        val json = gson.toJson(rules)
        spUtils.putString("illegal_char_rules", json)
    }
}

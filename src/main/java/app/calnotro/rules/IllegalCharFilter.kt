/*
 * Runs the text through an ordered list of regex replacements taken from the repository, so each
 * rule sees the output of the rules before it. The compiled list is cached; reset drops it and
 * reloads it.
 */
package app.calnotro.rules

import tts.repository.TtsIllegalCharRepository
import java.util.regex.Pattern

/**
 * 非法字符过滤器，按规则顺序执行替换
 */
class IllegalCharFilter(
    private val repository: TtsIllegalCharRepository
) {
    // 缓存编译后的正则，避免重复编译
    private var patterns: List<Pair<Pattern, String>> = emptyList()

    private fun loadPatterns() {
        // An empty rule list looks the same as an unloaded cache, so an empty repository is
        // queried again on every call.
        if (patterns.isEmpty()) {
            patterns = repository.getRules().map { Pattern.compile(it.pattern) to it.replacement }
        }
    }

    /**
     * 执行过滤（按规则顺序执行替换）
     */
    fun filter(input: String): String {
        var result = input
        loadPatterns() // 确保规则已加载
        patterns.forEach { (pattern, replacement) ->
            result = pattern.matcher(result).replaceAll(replacement)
        }
        return result
    }

    /**
     * 重置规则缓存（规则变更后调用）
     */
    fun reset() {
        patterns = emptyList()
        loadPatterns()
    }
}

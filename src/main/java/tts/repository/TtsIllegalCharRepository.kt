/*
 * Fetches text-to-speech illegal-character rules from a remote API and keeps them in a local rule
 * store. refreshRules calls the API on the IO dispatcher, turns regex patterns and single
 * characters into one list of regex rules, and saves that list. getRules only reads the store, so
 * it returns whatever was last saved. A failed call is logged and leaves the stored rules
 * unchanged.
 */
package tts.repository

import app.api.error.ApiType
import app.calnotro.rules.IllegalCharRuleStore
import app.tts.TtsIllegalCharApi
import com.welbevel.utilslib.utils.LogUtils
import com.solnero.androidrecorder.feature.calnotro.data.model.IllegalCharRule
import com.solnero.androidrecorder.feature.calnotro.data.model.TTSIllegalCharResponse
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiClient
import network.Result

class TtsIllegalCharRepository(
    private val ttsService: TtsIllegalCharApi,
    private val apiClient: ApiClient,
    private val ttsIllegalCharSPManager: IllegalCharRuleStore
) {
    fun getRules(): List<IllegalCharRule> {
        return ttsIllegalCharSPManager.getRules()
    }

    suspend fun refreshRules() {
        withContext(Dispatchers.IO) {
            val response = apiClient.safeApiCallSimple(ApiType.TTS) {
                ttsService.getTtsIllegalChars()
            }

            if (response is Result.Success) {
                val finalRules = mutableListOf<IllegalCharRule>()

                // Server regex patterns are kept exactly as given and replaced with a space; a
                // null list adds nothing.
                response.data.regexPatterns?.forEach { pattern ->
                    finalRules.add(
                        IllegalCharRule(
                            pattern = pattern, replacement = " ", isRegex = true
                        )
                    )
                }

                // 单个字符按字面量转义为正则，尖括号替换为书名号
                response.data.chars?.forEach { char ->
                    val replacement = when (char) {
                        "<" -> "《"
                        ">" -> "》"
                        else -> " "
                    }

                    finalRules.add(
                        IllegalCharRule(
                            pattern = Pattern.quote(char),
                            replacement = replacement,
                            isRegex = true
                        )
                    )
                }

                // Pattern rules come before character rules in the saved list. Saving happens on
                // every success, so if both lists are null the store receives an empty list.
                ttsIllegalCharSPManager.saveRules(finalRules)
            }
            if (response is Result.Error) {
                LogUtils.e("Get IllegalChar error: $response")
            }
        }
    }
}

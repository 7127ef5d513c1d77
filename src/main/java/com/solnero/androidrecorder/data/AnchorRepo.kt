/*
 * Holds fixed lookup tables for voice anchors, emotions, languages and categories, decides whether
 * an anchor can read text in a detected language, and remembers a chosen emotion position per
 * anchor id. The per-anchor positions live as one JSON map in the emotion_prefs preferences file.
 * saveEmotionPosition reads the whole map through getEmotionMap, changes one entry and writes it
 * all back via saveEmotionMap. isAnchorNoSupport and getAnchorNoSupportTipMsg share the same code
 * normalization and treat anchor type 5 as foreign. The two test methods log which speakers have a
 * voice listed in supportVoiceTags.
 */
package com.solnero.androidrecorder.data

import android.content.Context
import com.welbevel.utilslib.utils.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import java.util.Locale

object AnchorRepo {
    private const val MAP_KEY = "anchor_emotion_map"
    /**
     * Preferences file that holds the serialized anchor-to-emotion map under MAP_KEY.
     */
    private val spUtils = SPUtils.getInstance("emotion_prefs")
    private val gson: Gson = Gson()


    /**
     * 小写语音名 -> 语音tag
     */
    private val caseSensitive = mapOf(
        "shanshan" to "shanshan",
        "taozi" to "taozi",
        "jiajia" to "jiajia",
        "kelly" to "kelly",
        "qingqing" to "qingqing",
        "zhiqing" to "zhiqing",
        "chuangirl" to "chuangirl",
        "xiaoze" to "xiaoze",
        "laotie" to "laotie",
        "dahu" to "dahu",
        "cuijie" to "cuijie",
        "aikan" to "aikan",
        "abin" to "abin"
    )

    /**
     * 支持快速合成的语音tag
     */
    val supportVoiceTags =
        listOf(
            "Xiaoyun", "Xiaogang", "Xiaomeng", "Xiaowei", "Ruoxi", "Siqi", "Sijia",
            "Sicheng", "Aiqi", "Aijia", "Aicheng", "Aida", "Ninger", "Ruilin",
            "Amei", "Xiaoxue", "Siyue", "Aiya", "Aixia", "Aimei", "Aiyu",
            "Aiyue", "Aijing", "Xiaomei", "Aina", "Yina", "Sijing", "Sitong",
            "Xiaobei", "Aitong", "Aiwei", "Aibao", "Halen", "Harry", "Eric",
            "Emily", "Luna", "Luca", "Wendy", "William", "Olivia", "Shanshan",
            "Tomoka", "Tomoya"
        )


    /**
     * 支持快速合成的主播id
     * 在测试方法 testQuickTTSSupportIds  输出
     */
    val supportSpeakerIds =
        listOf(
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            100,
            101,
            102,
            103,
            104,
            105,
            106,
            107,
            108,
            109,
            110,
            200,
            201,
            202,
            203,
            204,
            300,
            303,
            304,
            305,
            306,
            307,
            308,
            309,
            400,
            508,
            509
        )


    /**
     * Serializes the whole map and replaces any stored JSON; Gson writes the Int keys as string
     * object keys.
     */
    private fun saveEmotionMap(map: Map<Int, Int>) {
        val json = gson.toJson(map)
        spUtils.put(MAP_KEY, json)
    }

    /**
     * Maps emotion identifiers to Chinese display labels; getEmotionChinese returns an empty
     * string for identifiers not listed here.
     */
    private val emotionMaps = mapOf(
        "neutral" to "通用",
        "happy" to "开心",
        "angry" to "生气",
        "fear" to "害怕",
        "sad" to "悲伤",
        "surprise" to "惊讶",
        "arousal" to "激动",
        "hate" to "憎恨",
        "gentle" to "温柔",
        "story" to "小说",
        "customer-service" to "客服",
        "newscast" to "播报",
        "living" to "直播",
        "jealousy" to "嫉妒",
        "serious" to "严肃",
        "disgust" to "厌恶",
        "embarrassed" to "尴尬",
        "affectionate" to "深情",
        "frustrated" to "沮丧"
    )
    /**
     * Splits each entry on underscores and drops duplicates, so ["zh_en", "en"] becomes ["zh",
     * "en"].
     */
    private fun getUnifiedLanguageCodes(languageCodes: List<String>): List<String> {
        val unifiedLanguageCodes = languageCodes.flatMap { it.split("_") }.distinct()
        return unifiedLanguageCodes
    }
    /**
     * 获取该主播是否支持播放当前语种
     */
    fun isAnchorNoSupport(langCodeDetect: String, languageCodes: List<String>?, anchorType: Int): Boolean {
        // A missing language list or an empty detected code counts as supported (false).
        if (languageCodes == null) return false
        if (langCodeDetect.isEmpty()) return false

        // 统一数据
        val unifiedLanguageCodes = getUnifiedLanguageCodes(languageCodes)
        // Maps a few two-letter detected codes onto the forms used by languageMaps and the anchor
        // lists, e.g. "ko" becomes "kor"; other codes pass through unchanged.
        val unifiedLanguageName = listOf(langCodeDetect).map {
            when (it) {
                "ko" -> "kor"
                "fr" -> "fra"
                "vi" -> "vie"
                "fi" -> "fil"
                "yu" -> "yue"
                else -> it
            }
        }
        // Both flags test anchorType 5, and isEnAnchor also needs en among the anchor's codes.
        // Example: type 5 with ["ja"] and detected "ja" skips the English branch and returns false
        // at the shared-language check.
        val isForeignAnchor = anchorType == 5
        val isEnAnchor = anchorType == 5  && unifiedLanguageCodes.contains("en")
        // 国内源
        if (!isForeignAnchor) {
            //        存在中文文本 或 英文文本 都支持
            if (unifiedLanguageName.contains("zh") ||
                unifiedLanguageName.contains("en")
            ) return false
            // Domestic anchor: any overlap between the detected code and its own codes counts as
            // supported. Example: type 1 with ["zh_en"] and detected "ko" becomes "kor", matches
            // nothing, and reaches return true.
            if (unifiedLanguageName.any { it in unifiedLanguageCodes.toSet() }) return false
        } else {
            if (isEnAnchor) {
                // 国外源   英文文本 和英文主播匹配  存在英文文本 都支持
                if (unifiedLanguageName.contains("en")) return false
            } else {
                // 国外源  其他国外主播  英文文本  其他语音检测    存在语种文本  存在已有语言内容 都支持
                if (unifiedLanguageName.contains("en")) return false
                if (unifiedLanguageName.any { it in unifiedLanguageCodes.toSet() }) return false
            }
        }
        // Reached only when no rule above matched, so the anchor cannot read the detected
        // language.
        return true
    }

    /**
     * Picks the tip text from the same anchor categories as isAnchorNoSupport, with anchorPos 5 as
     * foreign; a null or empty list gives an empty string.
     */
    fun getAnchorNoSupportTipMsg(context: Context, languageCodes: List<String>?, anchorPos: Int): String {
        if (languageCodes.isNullOrEmpty()) return ""
        // 统一数据
        val unifiedLanguageCodes = getUnifiedLanguageCodes(languageCodes)
        val isForeignAnchor = anchorPos == 5
        val isEnAnchor = isForeignAnchor && unifiedLanguageCodes.contains("en")
        val msgRes = if (!isForeignAnchor) {
            // 国内主播
            if (unifiedLanguageCodes.contains("en")) {
                // Domestic anchors that have English get the two-language message, filled with the
                // Chinese and English labels.
                context.getString(R.string.anchor_support_msg4,getLanguageName("zh"),getLanguageName("en"))
            } else context.getString(R.string.anchor_support_msg2)
        } else {
            // 国外主播
            if (isEnAnchor) {
                context.getString(R.string.anchor_support_msg3)
            } else {
                // Uses the first normalized code as the anchor's language; an unlisted code fills
                // the message with an empty name.
                context.getString(R.string.anchor_support_msg1,getLanguageName(unifiedLanguageCodes[0]))
            }
        }
        return msgRes
    }

    /**
     * Codes missing from languageMaps give an empty string.
     */
    fun getLanguageName(languageCode: String) = languageMaps[languageCode]?:""
    private val languageMaps = mapOf(
        "zh" to "中文",
        "en" to "英文",
        "ja" to "日文",
        "kor" to "韩语",
        "ru" to "俄语",
        "fra" to "法语",
        "es" to "西班牙语",
        "de" to "德语",
        "it" to "意大利语",
        "th" to "泰语",
        "vie" to "越南语",
        "id" to "印尼语",
        "ms" to "马来语",
        "fil" to "菲律宾语",
        "yue" to "粤语",

    )

    /**
     * Type 5 here is the same value the support checks treat as foreign; unknown types give an
     * empty string.
     */
    fun getClassifyNameById(type: Int) = classifyMaps[type] ?: ""
    private val classifyMaps = mapOf(
        1 to "男声",
        2 to "女生",
        3 to "童声",
        4 to "方言",
        5 to "外语",
        6 to "多情感主播"
    )
    /**
     * Falls back to position 0 when nothing is saved for this anchor; each call parses the stored
     * JSON again.
     */
    fun getEmotionPositionByAnchorId(anchorId: Int): Int {
        return getEmotionMap()[anchorId] ?: 0
    }


    /**
     * 对所有输入都转全小写
     */
    @JvmStatic
    fun getVoiceTag(voice: String): String {
        if (voice.isEmpty()) return ""
        val tmp = voice.lowercase(Locale.ROOT)
        // Listed names keep their lowercase tag; any other name gets its first letter upper-cased,
        // so "XIAOYUN" becomes "Xiaoyun".
        return caseSensitive[tmp] ?: StringUtils.upperFirstLetter(tmp)
    }


    /**
     * Does a read-modify-write of the whole stored map, so an existing entry for anchorId is
     * overwritten.
     */
    fun saveEmotionPosition(anchorId: Int, position: Int) {
        val currentMap = getEmotionMap().toMutableMap()
        currentMap[anchorId] = position
        saveEmotionMap(currentMap)
    }

    private fun getEmotionMap(): Map<Int, Int> {
        val json = spUtils.getString(MAP_KEY, null)
        if (json.isNullOrEmpty()) return emptyMap()
        // TypeToken keeps the Map<Int, Int> type for Gson, which turns the string JSON keys back
        // into Int; a null parse result yields an empty map.
        val type = object : TypeToken<Map<Int, Int>>() {}.type
        return gson.fromJson(json, type) ?: emptyMap()
    }

    fun getEmotionChinese(originalName: String): String {
        return emotionMaps[originalName] ?: ""
    }

    /**
     * 主播id 是否支持快速合成
     */
    fun isQuickTTSSupport(anchorId: Int): Boolean {
        // Negative ids are rejected before the linear search of supportSpeakerIds.
        if (anchorId < 0) return false
        return supportSpeakerIds.contains(anchorId)
    }


    /**
     *
     * 测试的方法  输出支持快速合成的主播id
     */
    fun testQuickTTSSupportIds(list: List<SpeakerNewBean>?) {
        list ?: return
        // Voices are compared with supported tags case-insensitively; speakers with an empty voice
        // are dropped.
        val ttsParams: List<String> = supportVoiceTags.map { it.lowercase() }
        val toSet = ttsParams.toSet()
        val ttsSupportIdsD = list.filter {
            it.voice.isNotEmpty() && it.voice.lowercase() in toSet
        }.map { it.id }.distinct()
        LogUtils.i("ttsSupportIdsD.size=${ttsSupportIdsD.size}\nttsSupportIdsD: \n$ttsSupportIdsD")
    }
    /**
     *
     * 测试的方法  输出 <语音tag，主播id>
     */

    fun testQuickTTSSupportMaps(list: List<SpeakerNewBean>?) {
        if (list.isNullOrEmpty()) return
        val ttsParams = supportVoiceTags.map { it.lowercase() }
        val toSet = ttsParams.toSet()
        val supportSpeakers = list.asSequence().filter {
            it.voice.isNotEmpty() && it.voice.lowercase() in toSet
        }.distinctBy { it.id }
        // distinctBy keeps the first speaker per id; when several ids share one voice, associate
        // keeps the last id for it.
        val supportSpeakerMap = supportSpeakers.associate { it.voice to it.id }
        LogUtils.i("quickTTSSupportMaps.size=${supportSpeakerMap.size}\nquickTTSSupportMaps: \n$supportSpeakerMap")
    }
}

package language.sort

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination
import net.sourceforge.pinyin4j.PinyinHelper as Pinyin4j

/** Pinyin of a text for sorting and index letters (pinyin4j). */
object PinyinHelper {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /**
     * Each Chinese character becomes its first reading in lower-case pinyin without tone; every
     * other character is kept as it is.
     */
    @JvmStatic
    fun toPinyin(text: String): String {
        val out = StringBuilder()
        for (c in text) {
            val readings = try {
                Pinyin4j.toHanyuPinyinStringArray(c, format)
            } catch (e: BadHanyuPinyinOutputFormatCombination) {
                null
            }
            if (readings.isNullOrEmpty()) out.append(c) else out.append(readings[0])
        }
        return out.toString()
    }
}

package com.solnero.androidrecorder.module.record.activity

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.data.items.FileExtra
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * The polyphone editor's state (PolyphonicActivity). Every character with more than one reading is
 * a link in the shown text; a tap offers its readings (selectData), and the chosen one is written
 * right after the character as a mark "[=hao3]" and kept as a FileExtra (original = the character,
 * content = the mark), which the speech request turns into a phoneme.
 */
class PolyphonicViewModel : BaseViewModel2() {

    private val text = MutableLiveData<CharSequence>()
    private val select = MutableLiveData<SelectPinyin>()
    private val extraSet = HashSet<FileExtra>()
    private var cursorAt = -1

    private val numberFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        vCharType = HanyuPinyinVCharType.WITH_V
    }
    private val markFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITH_TONE_MARK
        vCharType = HanyuPinyinVCharType.WITH_U_UNICODE
    }

    /** The text with its polyphones as links. */
    fun textData(): LiveData<CharSequence> = text

    /** The polyphone the user tapped, with its readings. */
    fun selectData(): LiveData<SelectPinyin> = select

    /** The marks of the text (those it came with and those chosen here). */
    fun extras(): HashSet<FileExtra> = HashSet(extraSet)

    /**
     * Where the editor's cursor goes in the returned text: the opening cursor moved past the marks
     * written before it; the end of the text when nothing was marked here.
     */
    fun cursor(): Int {
        val length = text.value?.length ?: 0
        return if (cursorAt < 0) length else cursorAt.coerceIn(0, length)
    }

    fun init(source: String, extras: HashSet<FileExtra>) {
        extraSet.addAll(extras)
        text.value = decorate(source)
    }

    /**
     * Writes [pinyin] as the mark of the tapped character (replacing a mark it already has), or of
     * every such character when the user asked to replace all. [cursor] is the editor's cursor in
     * the opening text.
     */
    fun replacePinyin(current: String, cursor: Int, item: SelectPinyin, pinyin: String) {
        if (cursorAt < 0) cursorAt = cursor.coerceIn(0, current.length)
        val mark = "[=$pinyin]"
        val starts = if (item.replaceAll) {
            plainIndices(current).filter { current.startsWith(item.hanzi, it) }
        } else {
            listOf(item.startIndex)
        }
        val sb = StringBuilder(current)
        for (start in starts.sortedDescending()) {
            val after = start + item.hanzi.length
            if (after > sb.length) continue
            val oldEnd = if (sb.startsWith("[=", after) && sb.indexOf("]", after) > 0) sb.indexOf("]", after) + 1 else after
            sb.replace(after, oldEnd, mark)
            if (after < cursorAt) cursorAt += mark.length - (oldEnd - after)
        }
        extraSet.add(FileExtra(mark, item.hanzi))
        text.value = decorate(sb.toString())
    }

    /** Indices of the characters outside marks. */
    private fun plainIndices(s: String): List<Int> {
        val out = ArrayList<Int>()
        var i = 0
        while (i < s.length) {
            if (s[i] == '[') {
                val close = s.indexOf(']', i)
                if (close > 0) {
                    i = close + 1
                    continue
                }
            }
            out.add(i)
            i++
        }
        return out
    }

    private fun readings(c: Char): ArrayList<Pinyin> {
        val numbers = try {
            PinyinHelper.toHanyuPinyinStringArray(c, numberFormat)
        } catch (e: Exception) {
            null
        } ?: return ArrayList()
        val marks = try {
            PinyinHelper.toHanyuPinyinStringArray(c, markFormat)
        } catch (e: Exception) {
            null
        }
        val out = ArrayList<Pinyin>()
        numbers.forEachIndexed { i, n ->
            if (out.none { it.numberPy == n }) out.add(Pinyin(marks?.getOrNull(i) ?: n, n))
        }
        return out
    }

    private fun decorate(s: String): CharSequence {
        val spannable = SpannableString(s)
        for (i in plainIndices(s)) {
            val readings = readings(s[i])
            if (readings.size < 2) continue
            val hanzi = s[i].toString()
            val after = i + 1
            val current = if (s.startsWith("[=", after) && s.indexOf(']', after) > 0) s.substring(after, s.indexOf(']', after) + 1) else ""
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    select.value = SelectPinyin(i, hanzi, current, readings, false)
                }
            }, i, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}

/*
 * Builds a spannable transcript from a subtitle list, inserts numbered marker images at tag times,
 * and tints the subtitle that covers a playback time. updateList joins the subtitle texts and adds
 * one marker per tag in time order. It then records each subtitle's character range and attaches
 * one clickable span per subtitle. onUpdateTime later finds the span whose time range holds the
 * given time, moves the shared colour spans onto it and scrolls to its line. Both work inside
 * viewModelScope coroutines on the same text and span list, so onUpdateTime matches nothing until
 * updateList has filled them.
 */
package app.share3

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subtitle.span.MarkTag
import app.subtitle.span.SubtitleClickableSpan
import app.text.TextSizeHelper
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import kotlinx.coroutines.launch
import ui.span.NumberedMarkerDrawable
import ui.span.OffsetImageSpan

class SubtitleHighlighter : ViewModel() {

    private var text = SpannableStringBuilder("")
    /**
     * The three colour spans are single reused instances, so highLight can detach them with
     * removeSpan before attaching them at new positions.
     */
    private val normalSpanBefore = ForegroundColorSpan(Color.parseColor("#000000")) // 普通字体
    private val highlightSpan = ForegroundColorSpan(Color.parseColor("#6292FF"))  // 高亮（字体）
    private val normalSpanAfter = ForegroundColorSpan(Color.parseColor("#000000"))  // 普通字体

    private val subtitles = arrayListOf<Subtitle>()
    private var tags = listOf<MarkTag>()

    /**
     * Holds one span per subtitle, in subtitle order; onUpdateTime reads each span's start and end
     * from text to find the characters to tint.
     */
    private val subtitleSpans = arrayListOf<SubtitleClickableSpan>()
    /**
     * The last subtitle that onUpdateTime highlighted; its time range lets later calls return
     * early.
     */
    var activeSubtitle: Subtitle? = null
        private set

    var currentSubtitle: Subtitle? = null

    /**
     * 绘制序号图标
     */
    private fun createMarkerDrawable(number: Int): NumberedMarkerDrawable {
        // The marker number is drawn white, centred, at 8sp; the box, stroke and line sizes below
        // are dp values turned into pixels.
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = spToPx(8f)
            textAlign = Paint.Align.CENTER
        }
        return NumberedMarkerDrawable(
            number = number,
            strokeColor = Color.parseColor("#1675FE"),
            fillColor = Color.parseColor("#1675FE"),
            strokeWidth = dpToPx(1f),
            lineLength = dpToPx(30f),
            boxSize = dpToPx(12f),
            textPaint = textPaint
        )
    }

    /**
     * Uses the system display metrics rather than an activity's; at density 2.0, 30dp gives 60px.
     */
    private fun dpToPx(dp: Float): Float {
        val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }

    private fun spToPx(sp: Float): Float {
        val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
        return sp * metrics.scaledDensity
    }

    /**
     * 高亮处理
     */
    private suspend fun highLight(textView: EditText, start: Int, end: Int) {
        try {

            // 清除之前的高光
            text.removeSpan(normalSpanBefore)
            text.removeSpan(highlightSpan)
            text.removeSpan(normalSpanAfter)

            // A span from 0 to 0 is skipped, so a highlight at the very start leaves nothing
            // before it.
            if (start > 0) {
                text.setSpan(normalSpanBefore, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            text.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // With highLight(textView, 0, 0) the highlight span is empty and this span covers the
            // whole text.
            text.setSpan(normalSpanAfter, end, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            TextSizeHelper.updateTextView(textView, text)

        } catch (e: Exception) {
            Log.d("AudioDetailHighLighter", "highLight  ${e.message}")
        }
    }



    /**
     * Unless forceScroll is set, a time still inside the active subtitle returns early. Otherwise
     * the first span whose subtitle range holds the time is highlighted and scrolled to.
     */
    fun onUpdateTime(textView: EditText, scrollView: ScrollView, time: Long, forceScroll: Boolean) {
        if (!forceScroll) {
            val subTitle = activeSubtitle
            if (subTitle != null) {
                val startTime = subTitle.timeIn
                val endTime = subTitle.timeOut
                // Both ends are inclusive, so a time equal to timeOut still counts as inside.
                if (time in startTime..endTime) {
                    return
                }
            }
        }
        viewModelScope.launch() {
            subtitleSpans.forEach {
                if (it.subtitle.timeIn <= time && it.subtitle.timeOut >= time) {
                    currentSubtitle = it.subtitle
                    val start = text.getSpanStart(it)
                    val end = text.getSpanEnd(it)
                    activeSubtitle = it.subtitle

                    highLight(textView, start, end)
                    // The layout is null before the view has been laid out; then the highlight is
                    // applied but no scroll happens.
                    textView.layout?.let { layout ->
                        // 获取高亮文本开始的行
                        val startLine = layout.getLineForOffset(start)
                        val y = layout.getLineTop(startLine)

                        scrollView.scrollTo(0, y)
                    }
                    // Stops at the first match, so where subtitle ranges overlap the earlier
                    // subtitle wins.
                    return@launch
                }
            }
        }
    }

    /**
     * Adds one character at insertAt, which moves all later text right by one; callers count this
     * in insertedTags.
     */
    private fun insertMarker(ssb: SpannableStringBuilder, insertAt: Int, number: Int) {
        ssb.insert(insertAt, "\u200B") // Insert a zero-width space
        val drawable = createMarkerDrawable(number)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val dp = 10f
        val offsetPixels = dpToPx(dp)

        // The drawable is shifted by the negative of 10dp in pixels, so -20 at density 2.0.
        val span = OffsetImageSpan(drawable, -offsetPixels.toInt())
        ssb.setSpan(span, insertAt, insertAt + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 更新字幕列表
     */
    fun updateList(
        textView: EditText,
        newSubtitle: List<Subtitle>,
        tags: List<MarkTag>
    ) {
        viewModelScope.launch() {
            subtitles.clear()
            subtitles.addAll(newSubtitle)

            subtitleSpans.clear()
            // Stretches the last subtitle's timeOut to the latest tag time, so a tag after the end
            // still falls inside it. This changes the caller's Subtitle object.
            if (subtitles.isNotEmpty()) {
                val lastSubtitle = subtitles.last()
                val lastCompTime = (tags.map { it.timeLong }.maxOrNull() ?: 0L)
                if (lastSubtitle.timeOut < lastCompTime) {
                    lastSubtitle.timeOut = lastCompTime
                }
            }


            // 合并 sb并保持其原先的样式，同时在指定的位置插入图标
            val ssb = SpannableStringBuilder()
            // sortedWith is stable, so tags with equal times keep their input order and get
            // consecutive numbers.
            val sortedMarkComps = tags.sortedWith(TagTimeComparator()) // 根据时间排序
            // 记录每个字幕插入的图标数量
            val insertedTags = mutableMapOf<Int, Int>()


            subtitles.forEachIndexed { index, subtitle ->
                ssb.append(subtitle.text)
            }
            // Markers are numbered from 1 in the sorted time order.
            var count = 1

            sortedMarkComps.forEach { comp ->
                val compTime = comp.timeLong

                var relatedSubtitleIndex = subtitles.indexOfFirst { subtitle ->
                    compTime in subtitle.timeIn..subtitle.timeOut
                }

                if (relatedSubtitleIndex == -1) {
                    // If no subtitle contains the time, find the first subtitle that starts after it
                    relatedSubtitleIndex =
                        subtitles.indexOfFirst { compTime < it.timeIn }

                    // The marker goes just before the first later subtitle, placed after every
                    // marker already inserted in front of it.
                    if (relatedSubtitleIndex != -1) {
                        val insertAt = getOffsetBeforeIndex(
                            insertedTags,
                            this@SubtitleHighlighter,
                            relatedSubtitleIndex
                        )
                        insertMarker(ssb, insertAt, count)
                        insertedTags[relatedSubtitleIndex] =
                            (insertedTags[relatedSubtitleIndex] ?: 0) + 1
                    } else {
                        // A tag later than every subtitle, or a list with no subtitles, ends up at
                        // the end of the last subtitle.
                        val insertAt = getOffsetAtIndex(
                            insertedTags,
                            this@SubtitleHighlighter,
                            subtitles.size - 1
                        )
                        insertMarker(ssb, insertAt, count)

                        insertedTags[subtitles.size - 1] =
                            (insertedTags[subtitles.size - 1] ?: 0) + 1
                    }
                } else {
                    val insertAt =
                        getOffsetAtIndex(insertedTags, this@SubtitleHighlighter, relatedSubtitleIndex)
                    insertMarker(ssb, insertAt, count)
                    insertedTags[relatedSubtitleIndex] =
                        (insertedTags[relatedSubtitleIndex] ?: 0) + 1
                }


                count++
            }



            // Each subtitle's range excludes the markers counted for it, which are added after its
            // length. With lengths 5 and 7 and one marker at index 0, the ranges are 0..5 and
            // 6..13.
            var offset = 0L
            subtitles.forEachIndexed { index, subtitle ->
                val markCompCount = insertedTags[index] ?: 0
                subtitle.startCount = offset.toInt()
                subtitle.endCount = (offset + subtitle.text.length).toInt()
                // 更新偏移量
                offset += subtitle.text.length + markCompCount.toLong()


            }

            text = SpannableStringBuilder(ssb)


            var hasRichText = false
            subtitles.forEach { subtitle ->
                val span = TagClickSpan(subtitle)
                subtitleSpans.add(span)


                // For a MultSubtitle the clickable range starts past the speaker name and one more
                // character.
                if (subtitle is MultSubtitle) {
                    text.setSpan(
                        span,
                        subtitle.startCount + subtitle.speakerName.length + 1,
                        subtitle.endCount,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                } else {
                    text.setSpan(span, subtitle.startCount, subtitle.endCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }



            // Colours the speaker name plus one character; hasRichText picks how the text is
            // pushed to the view below.
            subtitles.forEach { subtitle ->
                if (subtitle is MultSubtitle) {
                    hasRichText = true
                    val span2 = ForegroundColorSpan(Color.parseColor("#1675FE"))
                    text.setSpan(
                        span2,
                        subtitle.startCount,
                        (subtitle.startCount + subtitle.speakerName.length) + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // 设置控件高亮字体和字号
            highLight(textView, 0, 0)

            // highLight has already passed the text to TextSizeHelper; this sets it again through
            // the path chosen by hasRichText.
            if (hasRichText) {
                TextSizeHelper.updateTextView(textView, text)
            } else {
                textView.setText(text)
            }


        }
    }


    /**
     * Returns the end of the subtitle at position, counting all markers recorded up to it. With
     * lengths 5 and 7 and {0:1}, position 1 gives (1+5)+(0+7)=13.
     */
    private fun getOffsetAtIndex(
        insertedTags: Map<Int, Int>,
        highlighter: SubtitleHighlighter,
        position: Int
    ): Int {
        var offset = 0
        for (i in 0..position) { // This includes the subtitle at 'position'
            offset += (insertedTags[i] ?: 0) + highlighter.subtitles[i].text.length
            if (i == position) break // Stop after adding the length of the 'position' subtitle
        }
        return offset
    }

    /**
     * Returns the start of the subtitle at position; with the same values, position 1 gives 6.
     */
    private fun getOffsetBeforeIndex(
        insertedTags: Map<Int, Int>,
        highlighter: SubtitleHighlighter,
        position: Int
    ): Int {
        var offset = 0
        for (i in 0 until position) { // This excludes the subtitle at 'position'
            offset += (insertedTags[i] ?: 0) + highlighter.subtitles[i].text.length
        }
        return offset
    }


    /**
     * Marks a subtitle's range so onUpdateTime can find it; a click does nothing.
     */
    class TagClickSpan(subtitle: Subtitle) : SubtitleClickableSpan(subtitle) {
        override fun onSubtitleClick(widget: View, subtitle: Subtitle) {

        }

    }

    /**
     * Sorts tags by timeLong in ascending order.
     */
    private class TagTimeComparator : Comparator<MarkTag> {
        override fun compare(o1: MarkTag, o2: MarkTag): Int {
            return compareValues(o1.timeLong, o2.timeLong)
        }
    }

    companion object
}

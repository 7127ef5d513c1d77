/*
 * Keeps an editable, span-marked text of subtitle lines for proofreading and keeps each line's
 * Subtitle in step with the user's edits. onCreate takes an EditDetailUseCase out of the registry.
 * It builds one text with a SubtitleSpan for each subtitle, highlights the one starting at the
 * play time, and posts the text. The watcher from createTextWatcher must then be attached to the
 * edit field. Each change moves span bounds, rewrites the affected Subtitle's text and length, and
 * flags the edit. Tapping a span moves the highlight between currentSpan and previousSpan and
 * posts the tapped span.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.core.UseCaseRegistry
import app.subtitle4.SpeakerRepo
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import ui.subtitle.SubtitleSpan

class ProofEditViewModel constructor(private val transientDataProvider: UseCaseRegistry) :
    BaseViewModel() {
    /**
     * Holds the spans. It is built by initEditText and then replaced by each afterTextChanged, and
     * it stays null until onCreate finds a use case with subtitles.
     */
    private var text: Editable? = null
    /**
     * The highlighted span. Insertions are first matched against its edges.
     */
    private var currentSpan: SubtitleSpan? = null
    /**
     * The span highlighted before currentSpan, set each time the highlight moves.
     */
    private var previousSpan: SubtitleSpan? = null

    /**
     * EditText Spanned的LiveData
     */
    val textLiveData = MutableLiveData<Editable>()
    /**
     * Posted with the tapped span by the click listener.
     */
    val spanLiveData = MutableLiveData<SubtitleSpan>()
    /**
     * Posted with the start of the span that was highlighted before the tap.
     */
    val spanPositionLiveData = MutableLiveData<Int>()
    /**
     * Starts false and is set true by the watcher on each change it does not skip.
     */
    val editedLiveData = MutableLiveData<Boolean>(false)


    /**
     * 获取当前SubtitleSpan的end点
     */
    val currentSpanEnd: Int?
        get() = this.text?.getSpanEnd(currentSpan)


    /**
     * 当前SubtitleSpan的start点
     */
    val currentSpanStart: Int?
        get() = this.text?.getSpanStart(currentSpan)


    /**
     * 当前SubtitleSpan的end时间
     */
    val currentSpanEndTime: Double
        get() = this.currentSpan?.subtitle?.timeOut?.toDouble() ?: 0.0


    /**
     * 当前SubtitleSpan的start时间
     */
    val currentSpanStartTime: Double
        get() = this.currentSpan?.subtitle?.timeIn?.toDouble() ?: 0.0


    /**
     * 获取当前SubtitleSpan的字幕
     */
    val currentSubtitle: Subtitle?
        get() = this.currentSpan?.subtitle

    /**
     * 获取上一个SubtitleSpan的start时间
     */
    val previousSpanStartTime: Double
        get() = this.previousSpan?.subtitle?.timeIn?.toDouble() ?: 0.0


    /**
     * A range is invalid only when it starts below 0 or ends past the current text length, and
     * start > end is not tested. When text is null nothing is checked and the result is false.
     * Example: with a 10-character text, (0, 11) is invalid and (3, 10) is valid.
     */
    private fun isInvalidRange(start: Int, end: Int): Boolean {
        val length = this.text?.length

        length?.let {
            if (start < 0) {
                return true
            }
            if (end > it) {
                return true
            }

        }
        return false
    }

    /**
     * Blanks a subtitle whose span no longer sits in the text: empty text, zero times and zero
     * length. A null span or subtitle is ignored.
     */
    private fun clearSpan(span: SubtitleSpan?) {
        span?.subtitle?.apply {
            text = ""
            startTime = "0"
            endTime = "0"
            timeIn = 0
            timeOut = 0
            textLength = 0
        }
    }

    /**
     * Order matters: the old span is recolored and saved as previousSpan before the new one
     * becomes currentSpan, so previousSpanStartTime refers to the line highlighted just before.
     */
    private fun highlightSpan(span: SubtitleSpan) {
        currentSpan?.color = Color.BLACK
        previousSpan = currentSpan
        span.color = Color.parseColor("#6292FF")
        currentSpan = span
    }


    /**
     * Exclusive span edges do not grow when text is typed on them, so this widens the right span
     * by hand after an insertion. currentSpan is tested first, and other spans are looked up only
     * when the insertion touches none of its edges.
     */
    private fun adjustSpanOnInsert(insertPosition: Int, insertLength: Int) {
        val text = this.text ?: return

        when {
            //在当前spanStart位置插入文字
            insertPosition == text.getSpanStart(currentSpan) - insertLength -> {
                // Typing at an exclusive start pushes the span right and leaves the new text just
                // before it. Example: span 5..9 with two characters typed at 5 shifts to 7..11; 5
                // equals 7 - 2, so the span is reset to 5..11.
                if (!isInvalidRange(
                        text.getSpanStart(currentSpan) - insertLength,
                        text.getSpanEnd(currentSpan)
                    )
                ) {
                    if (text.getSpanStart(currentSpan) - insertLength >= 0) {
                        text.setSpan(
                            currentSpan,
                            text.getSpanStart(currentSpan) - insertLength,
                            text.getSpanEnd(currentSpan),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // The resync runs even when the bounds were not changed, so the subtitle still
                // gets the span's current text.
                syncSubtitleText(currentSpan)
            }

            //在当前spanEnd位置插入文字
            insertPosition == text.getSpanEnd(currentSpan) -> {
                // An exclusive end stays put when text is typed at it. Example: span 5..9 with
                // three characters typed at 9 stays 5..9, so the end is moved to 12 and the new
                // text joins the span.
                if (!isInvalidRange(
                        text.getSpanStart(currentSpan),
                        text.getSpanEnd(currentSpan) + insertLength
                    )
                ) {
                    text.setSpan(
                        currentSpan,
                        text.getSpanStart(currentSpan),
                        text.getSpanEnd(currentSpan) + insertLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                syncSubtitleText(currentSpan)
            }
            //在当前span start-end之间插入文字
            text.getSpanStart(currentSpan) <= insertPosition && insertPosition <= text.getSpanEnd(
                currentSpan
            ) -> {
                // Text typed strictly inside a span already widens it, so only the subtitle text
                // needs refreshing.
                syncSubtitleText(currentSpan)
            }

            else -> {
                // The first span whose closed range holds the position has its end moved on by
                // insertLength, then its subtitle is refreshed. If no span is found, nothing
                // changes.
                findSpanAt(insertPosition)?.let {
                    if (!isInvalidRange(
                            text.getSpanStart(it),
                            text.getSpanEnd(it) + insertLength
                        )
                    ) {
                        text.setSpan(
                            it,
                            text.getSpanStart(it),
                            text.getSpanEnd(it) + insertLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    syncSubtitleText(it)
                }
            }
        }
    }

    /**
     * Called for deletions and replacements. The caller passes the count of characters that took
     * the removed ones' place, so a plain deletion passes 0. The span at the edit point is
     * highlighted, and its end is moved on by that count only when the count is positive and the
     * edit point equals the span's end.
     */
    private fun adjustSpanOnDelete(deletePosition: Int, deleteLength: Int) {
        val text = this.text ?: return

        // Spans are listed before the change below and all of them are resynced afterwards, since
        // a deletion can shorten or empty spans other than the highlighted one.
        val spanArray =
            text.getSpans(0, text.length, SubtitleSpan::class.java)

        findSpanAt(deletePosition)?.let { spanAffected ->
            //高亮最新的span
            highlightSpan(spanAffected)

            if (!isInvalidRange(
                    text.getSpanStart(spanAffected),
                    text.getSpanEnd(spanAffected) + deleteLength
                ) &&
                deletePosition == text.getSpanEnd(spanAffected) && deleteLength > 0
            ) {
                text.setSpan(
                    spanAffected,
                    text.getSpanStart(spanAffected),
                    text.getSpanEnd(spanAffected) + deleteLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

                )
            }
        }

        spanArray.forEach {
            // Both bounds at -1 mark a span no longer attached to the text, so its subtitle is
            // blanked instead of read.
            if (text.getSpanStart(it) == -1 && text.getSpanEnd(it) == -1) {
                clearSpan(it)
            } else {
                syncSubtitleText(it)
            }
        }
    }


    /**
     * 同步subtitle
     */
    private fun syncSubtitleText(span: SubtitleSpan?) {
        val text = this.text ?: return

        // Text and length come from the span's current bounds, so this must run after any setSpan
        // that moves them.
        span?.subtitle?.text = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))
            .toString()
        span?.subtitle?.textLength = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).length
    }


    /**
     * Returns the first span whose range, end included, holds the position. A boundary shared by
     * two spans matches whichever comes first in getSpans order. Example: span 5..9 matches
     * positions 5 through 9. Detached spans met along the way have their subtitles blanked.
     */
    private fun findSpanAt(position: Int): SubtitleSpan? {
        //找到对应的span
        val text = this.text ?: return null

        val spanArray =
            text.getSpans(0, text.length, SubtitleSpan::class.java)
        for (subtitleSpan in spanArray) {
            //已从文本中移除的span,清空其字幕
            if (text.getSpanStart(subtitleSpan) == -1 && text.getSpanEnd(subtitleSpan) == -1) {
                clearSpan(subtitleSpan)
                continue
            }
            if (position in text.getSpanStart(subtitleSpan) until text.getSpanEnd(
                    subtitleSpan
                ) + 1
            ) {
                //找到了对应的span
                return subtitleSpan
            }
        }
        return null
    }


    /**
     * Each subtitle's text is appended and covered by its own span, so the spans follow the list
     * order with no gaps. Example: "ab", "cd", "ef" give spans 0..2, 2..4 and 4..6.
     */
    private fun initEditText(subtitles: List<Subtitle>, playTime: Long) {
        // The spans wrap the objects returned by clone(), not the list's own items, so later edits
        // write into those objects.
        val notNullList = subtitles.map { it.clone() as Subtitle }

        // With no subtitles the method leaves text as it was, and onCreate then posts whatever
        // text already holds.
        if (notNullList.isEmpty()) {
            return
        }

        val sb = SpannableStringBuilder()
        for (index in notNullList.indices) {
            val tmpStart = sb.length

            sb.append(notNullList[index].text)

            val tmpEnd = sb.length
            val subtitleSpan = SubtitleSpan(notNullList[index])

            // A subtitle starting exactly at the play time becomes currentSpan. If several match,
            // the last one wins; if none does, currentSpan keeps its earlier value.
            if (playTime == notNullList[index].timeIn) {
                subtitleSpan.color = Color.parseColor("#6292FF")
                currentSpan = subtitleSpan
            }

            // The flags decide which outer edges grow on typing. The first span takes text typed
            // at the very start, the last takes text typed at the very end, and a lone span takes
            // both. Inner edges stay exclusive and are handled by adjustSpanOnInsert.
            if (index == 0) {
                if (!isInvalidRange(tmpStart, tmpEnd)) {
                    if (notNullList.size == 1) {
                        sb.setSpan(
                            subtitleSpan,
                            tmpStart,
                            tmpEnd,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    } else {
                        sb.setSpan(
                            subtitleSpan,
                            tmpStart,
                            tmpEnd,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

            } else if (index == notNullList.size - 1) {
                if (!isInvalidRange(tmpStart, tmpEnd)) {
                    sb.setSpan(
                        subtitleSpan,
                        tmpStart,
                        tmpEnd,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            } else {
                if (!isInvalidRange(tmpStart, tmpEnd)) {
                    sb.setSpan(
                        subtitleSpan,
                        tmpStart,
                        tmpEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // The listener receives the tapped span and moves the highlight to it. Its values are
            // posted, so observers get them later on the main thread.
            subtitleSpan.onClickListener = setOnClickListener@{
                val text = this@ProofEditViewModel.text ?: return@setOnClickListener

                // Read before currentSpan is reassigned, so the posted position is the start of
                // the span highlighted before the tap.
                val position = text.getSpanStart(currentSpan)

                previousSpan = currentSpan
                previousSpan?.color = Color.BLACK
                currentSpan = it
                currentSpan?.color = Color.parseColor("#6292FF")
                spanLiveData.postValue(currentSpan)
                spanPositionLiveData.postValue(position)

                Log.d("ProofEditViewModel", "initEditText: click start ${text.getSpanStart(it)} end:${text.getSpanEnd(it)}")
            }
        }
        // Assigned only after all spans are set, so the getters and the watcher see the finished
        // text.
        this.text = sb


    }

    /**
     * 文本分句
     */
    fun normal2SplitFlow(
        editTime: Long,
        srtFilePath: String,
        newSubtitles: List<Subtitle>
    ) = SpeakerRepo.normal2SplitFlow(editTime, srtFilePath, newSubtitles)


    /**
     * Passes editTime straight to SpeakerRepo without reading any state of this view model.
     */
    fun removeAllFlow(editTime: Long) = SpeakerRepo.removeAllFlow(editTime)


    /**
     * The use case is removed as it is read, so its subtitles load once. A later call finds
     * nothing registered and leaves the current text and spans alone.
     */
    fun onCreate() {
        if (transientDataProvider.isRegistered(EditDetailUseCase::class.java)) {
            transientDataProvider.removeUseCase(EditDetailUseCase::class.java)?.let {
                initEditText(it.subtitles, it.currentTimeInPlay)
                textLiveData.postValue(text)
            }
        }
    }

    /**
     * 输入框文本监听
     */
    fun createTextWatcher(): TextWatcher {

        // afterTextChanged stores the widget's Editable as text, so later span work runs on the
        // text being edited.
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    text = it
                }
            }

            /**
             * Snapshot taken in beforeTextChanged and compared in onTextChanged to skip changes
             * that leave the content as it was.
             */
            private var textBeforeChange: String? = null

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                textBeforeChange = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (start < 0) {
                    return
                }
                // An equal string with before equal to count means characters were replaced by the
                // same ones, so spans and the edited flag are left untouched.
                if (textBeforeChange == s.toString() && before == count) {
                    return
                }
                text?.apply {
                    //删除了文字
                    if (before > 0 && count >= 0) {
                        // A replacement has both before and count above 0, so it goes only through
                        // this path; the insert path needs before to be 0.
                        adjustSpanOnDelete(start, count)
                    }

                    //添加了文字
                    if (before == 0 && count > 0) {
                        adjustSpanOnInsert(start, count)
                    }
                }

                // Uses setValue, which must be called on the main thread where watcher callbacks
                // arrive. It marks the text as edited even when text is null.
                editedLiveData.setValue(true)
            }
        }
    }

    companion object
}

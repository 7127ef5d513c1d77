/*
 * Keeps a list of subtitles built from recognition results in step with edits to the concatenated
 * text shown to the user. addAliResult and appendSubtitle add entries, each with a measured
 * textLength. onTextChanged queues every edit as a SentenceItem and posts message 1 to a
 * main-thread Handler. handleMessage takes one edit at a time, maps its global position to a
 * subtitle through getListId for deletes or getListInsertId for inserts, and changes that
 * subtitle's text. It then reports the joined text through onUpdate, or calls onSegmentMissing
 * when there is no subtitle; onFlushState marks periods when more than one edit is waiting.
 */
package app.subtitle

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.function.record.ali.AliResultBean
import app.srt.SrtFile
import security.digest.SubtitleTextUtil
import textmeasure.TextMeasure
import app.util.Logger
import java.util.concurrent.LinkedBlockingDeque

class TextChangeModel(private val listener: TextChangeListener) : Handler.Callback {

    /**
     * Set by setCacheTime and only logged in addAliResult.
     */
    private var cacheTime: Long = 0

    interface TextChangeListener {
        fun onFlushState(isFlush: Boolean)

        fun onSegmentMissing()

        fun onUpdate(
            subtitles: List<Subtitle>,
            text: String,
            editItem: SentenceItem
        )
    }

    /**
     * Bound to the main looper, so handleMessage and every listener callback it makes run on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Edits from onTextChanged wait here in arrival order; handleMessage polls them from the head.
     */
    private val queue: LinkedBlockingDeque<SentenceItem> = LinkedBlockingDeque<SentenceItem>()
    private var subtitles: MutableList<Subtitle> = arrayListOf()
    /**
     * True after onFlushState(true) was sent for a backlog, until handleMessage sends
     * onFlushState(false).
     */
    private var isFlush: Boolean = false


    /**
     * Finds the subtitle holding global position index: the last subtitle whose cumulative start,
     * summed from textLength, is below index + count, with its start and end in the same units.
     * E.g. lengths 3 and 4, index 4, count 1: subtitle 0 spans 0–3, subtitle 1 starts at 3, which
     * is below 5, so id 1 with range 3–7. Returns null only when subtitles is empty.
     */
    private fun getListId(index: Int, count: Int): TextRange? {
        val result = TextRange()
        result.id = 0
        result.start = 0
        result.end = 0
        var startIndex = 0
        for (i in subtitles.indices) {
            val subTitle: Subtitle = subtitles[i]
            if (index + count > startIndex) {
                result.id = i
                result.start = startIndex
                result.end = startIndex + subTitle.textLength
                startIndex += subTitle.textLength
                if (i == subtitles.size - 1) {
                    //最后一个节点
                    return result
                }
            } else {
                //没找到+
                if (result.start == 0 && result.end == 0) {
                    // Reached only when the first subtitle already starts at or past index +
                    // count, i.e. index + count ≤ 0; subtitle 0's range is used.
                    result.start = startIndex
                    result.end = result.start + subTitle.textLength
                }
                return result
            }
        }
        Log.d("hd/TextChangeModel", "getListId id：" + result.id + " start:" + result.start + " end:" + result.end)
        return null
    }

    // 判断插入位置是否为句末
    private fun getListInsertId(startIndex: Int): TextRange? {
        val result = TextRange()
        result.id = 0
        result.start = 0
        result.end = 0
        var parseIndex = 0
        var subtitleText= StringBuilder()
        for (i in subtitles.indices) {
            val subTitle: Subtitle = subtitles[i]
            if(startIndex>parseIndex){
                result.id = i
                result.start = parseIndex
                result.end = parseIndex + subTitle.textLength
                parseIndex += subTitle.textLength
                subtitleText.append(subTitle.text)
                if (i == subtitles.size - 1) {
                    //最后一个节点
                    return result
                }
                continue
            }

            //未加到目标字符串
            if (parseIndex== startIndex && checker.isSentenceBoundary(subtitleText.toString(),parseIndex)){
                result.id = i
                result.start = parseIndex
                result.end = result.start + subTitle.textLength
                parseIndex += subTitle.textLength
                subtitleText.append(subTitle.text)
                if (i == subtitles.size - 1) {
                    //最后一个节点
                    return result
                }
            }else{
                //没找到+
                if (result.start == 0 && result.end == 0) {
                    // Only taken when nothing was chosen yet, e.g. a negative startIndex, so
                    // subtitle 0 is used.
                    result.id = i
                    result.start = parseIndex
                    result.end = result.start + subTitle.textLength
                }
                return result
            }
        }
        return null
    }

    /**
     * Position 0 or below counts as a boundary; otherwise true only when the character before
     * currentIndex is one of the listed full- or half-width end or pause marks. A currentIndex
     * beyond the text length throws from substring.
     */
    class SentenceChecker {
        //判断文本完整性
        fun isSentenceBoundary(text: String, currentIndex: Int): Boolean {
            //当前字符位置
            if (currentIndex <= 0) return true

            //字符串末端
            //判断前一个字符是否为句末
            val char= text.substring(currentIndex-1,currentIndex)
            val punctuations = listOf("。", ".", "?","？", "!","！", "，", ",", "、")
            return punctuations.contains(char)
        }
    }

    /**
     * Only final results (isStringEnd true) become subtitles; partial ones are dropped. The id is
     * index − 1, e.g. index 1 gives id 0, and startTime and endTime are formatted from timeIn and
     * timeOut. The entry is appended without the ordering check that appendSubtitle makes.
     */
    fun addAliResult(
        index: Int,
        payloadBean: AliResultBean.PayloadBean,
        isStringEnd: Boolean,
        timeIn: Long,
        timeOut: Long
    ) {
        if (!isStringEnd) return
        val builder =
            java.lang.StringBuilder()

        builder.append(
            "addAliResultBean " +
                    "isStringEnd:" + isStringEnd
                    + " index:" + payloadBean.index
                    + " startTime:" + payloadBean.startTime
                    + " endTime:" + payloadBean.time
                    + " result:" + payloadBean.result
        )
        Logger.error(
            "hd/TextChangeModel",
            builder.toString()
        )


        //创建字幕
        val builderText: Subtitle = Subtitle()
        builderText.text = payloadBean.result
        // textLength is the value getListId and getListInsertId add up to locate positions in the
        // joined text.
        builderText.textLength = TextMeasure.measure(builderText.text)
        builderText.id = index.minus(1)
        //时间处理
        builderText.timeIn = timeIn
        builderText.timeOut = timeOut
        builderText.startTime=SrtFile.formatTime(timeIn)
        builderText.endTime=SrtFile.formatTime(builderText.timeOut)
        Logger.info("MGC", "addAliResultBean timeIn=" + builderText.timeIn+"---timeOut="+builderText.timeOut+"---mCancheTime="+cacheTime)
        Logger.info("MGC", "addAliResultBean startTime=" + builderText.startTime+"---endTime="+builderText.endTime+"---mCancheTime="+cacheTime)
        this.subtitles.add(builderText)
    }


    @Synchronized
    fun appendSubtitle(startTime: Long, endTime: Long, result: String) {
        // Does nothing while the list is empty, so addAliResult has to supply the first entry; the
        // method is synchronized on this instance.
        val lastSub = subtitles.lastOrNull()?:return
        //校验添加时间的字幕的开始时间
        if (startTime>=lastSub.timeOut) {
            // Added only when it starts at or after the last entry's end, e.g. last timeOut 5000
            // and startTime 4900 discards the result; the id follows the last entry's id.
            val builderText = Subtitle()
            builderText.id = lastSub.id.plus(1)
            builderText.timeIn = startTime
            builderText.timeOut = endTime
            builderText.text = result
            builderText.textLength = TextMeasure.measure(builderText.text)
            builderText.startTime = SrtFile.formatTime(builderText.timeIn)
            builderText.endTime = SrtFile.formatTime(builderText.timeOut)
            subtitles.add(builderText)
        }
    }


    fun getSubtitles(): List<Subtitle> {
        // Returns a copy of the list, so callers cannot add or remove entries, but the Subtitle
        // objects are shared and later text edits show through.
        return subtitles.toMutableList()
    }

    /**
     * Arguments follow a TextWatcher: before characters at start were replaced by count new ones
     * in charSequence. Each call posts one message 1 and queues one edit.
     */
    fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        Logger.info(
            "hd/TextChangeModel",
            "onTextChanged_"
                    + "charSequence:" + charSequence.length
                    + "-" + "start:" + start
                    + "-" + "deleteCount:" + before
                    + "-" + "addCount:" + count
        )
        handler.sendEmptyMessage(1)
        queue.add(
            SentenceItem(
                charSequence,
                start,
                before,
                count
            )
        )
        // A backlog of two or more edits turns flush state on; handleMessage turns it off again.
        if (queue.size > 1) {
            isFlush = true
            listener.onFlushState(true)
        }
    }

    fun setCacheTime(mCancheTime: Long) {
        Logger.debug("MGC", "setmCancheTime mCancheTime=$mCancheTime")
        cacheTime = mCancheTime
    }

    /**
     * Handles one queued edit per message 1. It returns false without scheduling another message
     * when the queue is empty or the position lies beyond the target subtitle, so the remaining
     * edits wait for the next onTextChanged.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == 1) {
            if (queue.isEmpty()) {
                return false
            }

            //仅做一般情况判断：只增加或只删除字符
            val sentenceItem: SentenceItem = queue.poll()
            val text: CharSequence = sentenceItem.text
            var startPos: Int = sentenceItem.start
            var deleteCount: Int = sentenceItem.deleteCount
            var addCount: Int = sentenceItem.addCount

            //剔除冲突字符：新增和删除并存
            if (addCount > deleteCount) { //新增模式下，删除后新增
                startPos += deleteCount
                addCount -= deleteCount
                deleteCount = 0
            } else if (addCount > 0) { //删除模式下，删除前先新增
                startPos += addCount
                deleteCount -= addCount
                addCount = 0
            }

            //过滤字符串:删除
            if (deleteCount > 0) {
                // A count of 1 makes getListId pick the subtitle holding the character at
                // startPos.
                val result: TextRange? =
                    getListId(startPos, 1)

                if (result == null) {
                    listener.onSegmentMissing()
                } else {
                    val subtitle = subtitles.get(result.id)
                    //计算相对位置
                    val realStart = startPos - result.start
                    // A position at or past the end of the subtitle's text leaves nothing to
                    // delete there, so the edit is dropped.
                    if (realStart >= subtitle.text.length) {
                        return false
                    }
                    Log.d("hd/TextChangeModel", "删除前 " + subtitle.text)
                    //删除字符串
                    var remaining = deleteCount
                    var id = result.id
                    var from = realStart
                    while (remaining > 0 && id < subtitles.size) {
                        val target = subtitles[id]
                        val end = minOf(from + remaining, target.text.length)
                        remaining -= end - from
                        target.text = target.text.removeRange(from, end)
                        target.textLength = TextMeasure.measure(target.text)
                        id++
                        from = 0
                    }

                    Log.d("hd/TextChangeModel", "删除后 " + subtitle.text)
                    // The loop already updated this subtitle in place; it is measured and stored
                    // again here.
                    subtitle.textLength = TextMeasure.measure(subtitle.text)
                    subtitles[result.id] = subtitle
                    //回传
                    val text: String = SubtitleTextUtil.joinText(subtitles)
                    listener.onUpdate(subtitles, text, sentenceItem)
                }
            } else if (addCount > 0) {
                //插入判断

                val result: TextRange? =
                    getListInsertId(startPos)

                if (result == null) {
                    listener.onSegmentMissing()
                } else {
                    val subtitle = subtitles.get(result.id)
                    // 最小新增：1个字符
                    val contentInsert = text.subSequence(startPos, startPos + addCount).toString()

                    Log.d("hd/TextChangeModel", "插入位置 start:" + startPos + " result.start:" + result.start)

                    //计算相对位置
                    val realStart = startPos - result.start

                    // realStart equal to the text length means append at the end; beyond that the
                    // edit is dropped.
                    if (realStart > subtitle.text.length) {
                        return false
                    }
                    Log.d("hd/TextChangeModel", "插入前 " + subtitle.text)
                    //插入字符串
                    subtitle.text = SrtUtil.insertChar(subtitle.text, realStart, contentInsert)

                    Log.d("hd/TextChangeModel", "插入后 " + subtitle.text)
                    subtitle.textLength = TextMeasure.measure(subtitle.text)
                    subtitles[result.id] = subtitle

                    //回传
                    val text: String = SubtitleTextUtil.joinText(subtitles)
                    listener.onUpdate(subtitles, text, sentenceItem)
                }
            }

            Log.d("hd/TextChangeModel", "TextChange " + SubtitleTextUtil.joinText(subtitles))

            // With an empty queue one more message 1 is posted, which returns false at once;
            // otherwise flush state is cleared and the next edit is handled after 1000 ms.
            if (queue.isEmpty()) {
                handler.sendEmptyMessage(1)
            } else {
                if (isFlush) {
                    isFlush = false
                    listener.onFlushState(false)
                }
                handler.sendEmptyMessageDelayed(1, 1000)
            }
        }
        return true
    }

    companion object {
        /**
         * Holds no state, so a single instance serves getListInsertId in every TextChangeModel.
         */
        val checker: SentenceChecker= SentenceChecker()
    }
}

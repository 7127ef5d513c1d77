/*
 * Turns an SRT-style file into a list of Subtitle objects, one per block: an index line, a timing
 * line, then text lines up to a blank line. parseFileWithSpeaker expects a speaker number after
 * the end time and takes name and color from SpeakerRepo, while parseFile reads plain timings and
 * gives each timed cue speaker "0", name "A", color 0. Both join each block's text, can add
 * paragraph breaks by pause or accumulated length with endsWithSentencePunctuation, and with
 * hidden speakers link objects through nextSubtitle.
 */
package app.subtitle4

import android.text.TextUtils
import android.util.Log

import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.record.util.MultSubtitle

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.regex.Pattern

object SrtParser {
    /**
     * Start time, anything, end time, a comma, then the speaker as group 3: "00:00:01,000 -->
     * 00:00:03,500,2" gives "00:00:01,000", "00:00:03,500" and "2".
     */
    private val FULL_LINE_PATTERN =
        Pattern.compile("^([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3}),(.*)$")
    /**
     * The end time must close the line, so a timing line with a trailing ",2" does not match.
     */
    private val TIME_PATTERN =
        Pattern.compile("^([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3}).*([\\d]{2}:[\\d]{2}:[\\d]{2},[\\d]{1,3})$")
    private val NUMBER_PATTERN = Pattern.compile("(\\d+)")
    private val UTF8 = Charset.forName("UTF-8")

    /**
     * Null or empty gives 0, anything else its UTF-16 length; the 100-character segmentation and
     * textLength both count this way.
     */
    private fun countChars(str: String?): Int {
        return if (str == null || TextUtils.isEmpty(str)) 0 else str.length
    }

    /**
     * 解析现有的的Srt文件
     * @param fileName 文件名
     * @param addSegment 是否智能分段
     * @param mIsHiddenSpeaker 是否隐藏说话人
     */
    fun parseFileWithSpeaker(
        fileItemId: Long,
        fileName: String?,
        addSegment: Boolean,
        mIsHiddenSpeaker: Boolean
    ): ArrayList<Subtitle> {
        val subtitles = ArrayList<Subtitle>()
        if (fileName == null) {
            return subtitles
        }
        Log.d("hd/SRTParser", "getSubtitlesFromFile $fileName addSegment:$addSegment")
        // Any exception, from reading or from a speaker that isn't an integer, ends the parse here
        // and the subtitles added so far are returned.
        try {
            BufferedReader(
                InputStreamReader(
                    FileInputStream(File(fileName)),
                    UTF8
                )
            ).use { `in` ->
                val sb = StringBuilder()
                // The object being filled; it is replaced only once added, so a block that is not
                // kept leaves this same object to be refilled by the next block.
                var subtitle = MultSubtitle()
                var preSubtitle: Subtitle? = null
                // Characters counted since the last paragraph break; it and preSubtitle change
                // only when addSegment is set.
                var count = 0
                while (`in`.ready()) {
                    var line = `in`.readLine() //number
                    // A first line with any digits is taken as the index and the next line is read
                    // as timing; without digits the same line is tried as timing.
                    val matcher = NUMBER_PATTERN.matcher(line)
                    if (matcher.find()) {
                        val matcherNumber = matcher.group(1)
                        subtitle.id = Integer.parseInt(matcherNumber)
                        line = `in`.readLine()
                    }
                    val matcherFullTime = FULL_LINE_PATTERN.matcher(line)
                    if (matcherFullTime.find()) {
                        subtitle.startTime = matcherFullTime.group(1)
                        subtitle.timeIn = SrtUtils.parseTime(subtitle.startTime)
                        subtitle.endTime = matcherFullTime.group(2)
                        subtitle.timeOut = SrtUtils.parseTime(subtitle.endTime)

                        val speaker = matcherFullTime.group(3)
                        subtitle.speakerNum = speaker
                        // toInt() throws on non-integer speaker text, which the outer catch turns
                        // into an early return; the pair's first value is the name, its second the
                        // color index.
                        val speakerLabel = SpeakerRepo.speakerLabelFor(fileItemId, speaker.toInt())
                        subtitle.speakerName = speakerLabel.first
                        subtitle.colorIndex = speakerLabel.second
                    }
                    // Extra blank lines between blocks and the end of file land here and produce
                    // nothing.
                    if (line == null || line.isEmpty()) {
                        continue
                    }
                    // Text is read up to the next blank line or end of file; that blank line is
                    // consumed so the next pass starts at the following index, and the timing line
                    // held in line is dropped whether or not it matched.
                    sb.setLength(0)
                    var extraLine: String? = null
                    while (`in`.readLine().also { extraLine = it } != null
                        && extraLine!!.isNotEmpty()
                    ) {
                        sb.append(extraLine)
                    }
                    line = sb.toString()
                    // Lines were joined with no separator ("Hello" and "world" become
                    // "Helloworld"), so this marker token is the only source of newlines in the
                    // text.
                    line = Regex("enil_dne_n202008061140").replace(line, "\n")

                    if (addSegment) {
                        var addSeg = false
                        //判断是否停顿超过5s分段
                        if (preSubtitle != null && subtitle.timeIn > preSubtitle.timeOut) {
                            // A gap strictly above 5 * 1000 in SrtUtils.parseTime units forces a
                            // break; overlapping or touching cues never do, and the first cue has
                            // no predecessor to compare.
                            if (subtitle.timeIn - preSubtitle.timeOut > 5 * 1000) {
                                addSeg = true
                            }
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  3s停顿判断:$addSeg")

                        //判断是否累计100个字符并且以句号结尾分段
                        if (!addSeg) {
                            // Example: blocks of 40, 40 and 30 chars give count 40, 80, 110; if
                            // the third ends in "。" a break is added and count returns to 0,
                            // otherwise count keeps growing until a block ends in sentence
                            // punctuation.
                            count += countChars(line)
                            if (count >= 100) {
                                if (endsWithSentencePunctuation(line)) {
                                    addSeg = true
                                }
                            }
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  100字句号判断:$addSeg")


                        if (addSeg) {
                            // Makes the break one trailing blank line: "Hi" and "Hi\n" both become
                            // "Hi\n\n", and text already ending "\n\n" is left alone.
                            if (!line.endsWith("\n\n")) {
                                line = if (line.endsWith("\n")) {
                                    "$line\n"
                                } else {
                                    "$line\n\n"
                                }
                            }
                            count = 0
                        }
                        preSubtitle = subtitle
                    }
                    //这里针对提取出来的每句话 加了换行 这个特殊点需要注意
                    if (!TextUtils.isEmpty(subtitle.speakerName)) {
                        // With a speaker name set, text lacking a trailing newline gets "\n\n"
                        // ("Hi" becomes "Hi\n\n"), while text already ending in one "\n" is kept
                        // as is.
                        if (!line.endsWith("\n")) {
                            line = "$line\n\n"
                        }
                    }
                    subtitle.text = line
                    subtitle.textLength = countChars(line)
                    //新建一个字幕解析对象
                    if (!subtitle.speakerNum.isNullOrEmpty() || subtitle.id != 0) {
                        subtitles.add(subtitle)
                        //是否合并文本
                        if (mIsHiddenSpeaker) {
                            // Each added object links to the next object to be filled, so the kept
                            // items form one chain through nextSubtitle.
                            val newMultSubtitle = MultSubtitle()
                            subtitle.nextSubtitle = newMultSubtitle
                            subtitle = newMultSubtitle
                        } else {
                            subtitle = MultSubtitle()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("hd/", "error parsing srt file:" + e.message)
        }
        return subtitles
    }

    /**
     * True when the text ends in ., ?, !, their full-width forms or 。, optionally followed by one
     * newline: "好。\n" is true, "ok.\n\n" and "ok. " are false.
     */
    fun endsWithSentencePunctuation(string: String): Boolean {
        return string.endsWith(".") ||
                string.endsWith(".\n") ||
                string.endsWith("?") ||
                string.endsWith("?\n") ||
                string.endsWith("。") ||
                string.endsWith("。\n") ||
                string.endsWith("？") ||
                string.endsWith("？\n") ||
                string.endsWith("!") ||
                string.endsWith("!\n") ||
                string.endsWith("！") ||
                string.endsWith("！\n")
    }

    /**
     * 解析现有的的Srt文件
     * @param fileName 文件名
     * @param addSegment 是否智能分段
     * @param mIsHiddenSpeaker 是否隐藏说话人
     */
    fun parseFile(
        fileName: String?,
        addSegment: Boolean,
        mIsHiddenSpeaker: Boolean
    ): ArrayList<Subtitle> {
        // Same walk as parseFileWithSpeaker, but timing lines carry no speaker and each block that
        // gets past the blank-line check is added.
        val subtitles = ArrayList<Subtitle>()
        if (fileName == null) {
            return subtitles
        }
        try {
            BufferedReader(
                InputStreamReader(
                    FileInputStream(File(fileName)),
                    UTF8
                )
            ).use { `in` ->
                val sb = StringBuilder()
                var preSubtitle: Subtitle? = null
                var count = 0
                var subtitle = MultSubtitle()
                while (`in`.ready()) {
                    var line = `in`.readLine() //number
                    val matcher = NUMBER_PATTERN.matcher(line)
                    if (matcher.find()) {
                        val matcherNumber = matcher.group(1)
                        subtitle.id = Integer.parseInt(matcherNumber)
                        line = `in`.readLine()
                    }
                    // A timing line with a trailing speaker fails this pattern, leaving the timing
                    // and speaker fields unset for that block.
                    val matcherTime = TIME_PATTERN.matcher(line)
                    if (matcherTime.find()) {
                        subtitle.startTime = matcherTime.group(1)
                        subtitle.timeIn = SrtUtils.parseTime(subtitle.startTime)
                        subtitle.endTime = matcherTime.group(2)
                        subtitle.timeOut = SrtUtils.parseTime(subtitle.endTime)

                        // Set only when the timing line matches; otherwise the speaker fields keep
                        // what a new MultSubtitle starts with.
                        subtitle.speakerNum = "0"
                        subtitle.speakerName = "A"
                        subtitle.colorIndex = 0
                    }
                    // As in parseFileWithSpeaker, empty lines are skipped; every other block is
                    // added, even one with no index.
                    if (line == null || line.isEmpty()) {
                        continue
                    }
                    sb.setLength(0)
                    var extraLine: String? = null
                    while (`in`.readLine().also { extraLine = it } != null
                        && !extraLine!!.isEmpty()
                    ) {
                        sb.append(extraLine)
                    }
                    line = sb.toString()
                    line = Regex("enil_dne_n202008061140").replace(line, "\n")

                    if (addSegment) {
                        var addSeg = false
                        //判断是否停顿超过5s分段
                        if (preSubtitle != null && subtitle.timeIn > preSubtitle.timeOut) {
                            if (subtitle.timeIn - preSubtitle.timeOut > 5 * 1000) {
                                addSeg = true
                            }
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  3s停顿判断:$addSeg")

                        //判断是否累计100个字符并且以句号结尾分段
                        if (!addSeg) {
                            count += countChars(line)
                            if (count >= 100) {
                                if (endsWithSentencePunctuation(line)) {
                                    addSeg = true
                                }
                            }
                        }
                        Log.d("hd/SRTParser", "getSubtitlesFromFile  100字句号判断:$addSeg")


                        if (addSeg) {
                            if (!line.endsWith("\n\n")) {
                                line = if (line.endsWith("\n")) {
                                    "$line\n"
                                } else {
                                    "$line\n\n"
                                }
                            }
                            count = 0
                        }
                        preSubtitle = subtitle
                    }

                    //这里针对提取出来的每句话 加了换行 这个特殊点需要注意
                    if (!TextUtils.isEmpty(subtitle.speakerName)) {
                        if (!line.endsWith("\n")) {
                            line = "$line\n\n"
                        }
                    }
                    subtitle.text = line
                    subtitle.textLength = countChars(line)
                    //新建一个字幕解析对象
                    subtitles.add(subtitle)
                    //是否合并文本
                    if (mIsHiddenSpeaker) {
                        // Since every pass adds its object, with hidden speakers each added object
                        // links to the one filled next.
                        val newMultSubtitle = MultSubtitle()
                        subtitle.nextSubtitle = newMultSubtitle
                        subtitle = newMultSubtitle
                    } else {
                        subtitle = MultSubtitle()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("hd/", "error parsing srt file:" + e.message)
        }
        return subtitles
    }
}

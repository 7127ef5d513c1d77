/*
 * Stores each file's subtitle speakers and lines in two greenDAO tables, and converts between
 * those rows and Subtitle or MultSubtitle objects that are parsed from or written to SRT files.
 * Every row is keyed by fileId, and each line row points to a speaker row by that speaker's id.
 * collectSubtitles reads the tables, and parses and stores the SRT instead when either table has
 * no rows for the file. normal2Split writes the SRT, reparses it so that default speakers A–D
 * exist and every line belongs to A, merges in the caller's list, then stores and rereads it. The
 * flow wrappers are cold, so their database and file work runs only when a collector collects
 * them.
 */
package app.subtitle4

import com.welbevel.utilslib.utils.LogUtils
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.function.db.GreenDaoDbManager
import com.solnero.androidrecorder.function.db.greendao.MLineDao
import com.solnero.androidrecorder.function.db.greendao.MSpeakerDao
import com.solnero.androidrecorder.module.record.util.MultSubtitle
import kotlinx.coroutines.flow.flow
import app.srt.SrtFile
import java.io.File

object SpeakerRepo {
    /**
     * Both DAOs come lazily from the GreenDaoDbManager singleton on first use, so its session must
     * be ready before any method here runs.
     */
    private val speakerDao by lazy { GreenDaoDbManager.getInstance().daoSession.mSpeakerDao }
    private val lineDao by lazy { GreenDaoDbManager.getInstance().daoSession.mLineDao }

    /**
     * Speaker 与 Line 的关系为 一对多
     *
     *
     * @param subList         所有说话人的字幕集合
     * @param fileId          fileId 确定所属的表
     */
    private fun upsertMultSubtitles(subList: List<Subtitle>, fileId: Long) {
        // Each element is cast to MultSubtitle outside the try, so callers must pass MultSubtitle
        // instances; entries with a blank speaker number, speaker name or text are skipped.
        for (subtitle in subList) {
            val mSubtitle = subtitle as MultSubtitle
            if (mSubtitle.speakerNum.isNullOrBlank()) continue
            if (mSubtitle.speakerName.isNullOrBlank()) continue
            if (mSubtitle.text.isNullOrBlank()) continue
            // The try covers one subtitle at a time: a failure such as a non-numeric speakerNum in
            // toInt, or unique() finding several rows, is logged, and the loop goes on with the
            // next subtitle.
            try {
                val speaker = speakerDao.queryBuilder()
                    .where(MSpeakerDao.Properties.FileId.eq(fileId),
                        MSpeakerDao.Properties.SpeakerNum.eq(mSubtitle.speakerNum)).unique()
                // A new speaker is inserted before its line, so greenDAO has set spk.id by the
                // time the line row stores that id as its speaker reference.
                if (null == speaker) {
                    val spk = SubtitleSpeaker(fileId,
                            mSubtitle.speakerNum.toInt(),
                            mSubtitle.speakerName,
                            mSubtitle.colorIndex)
                    speakerDao.insert(spk)
                    lineDao.insert(
                        SubtitleLine(fileId, mSubtitle.id, mSubtitle.startTime, mSubtitle.endTime,
                            mSubtitle.text, mSubtitle.timeIn, mSubtitle.timeOut, mSubtitle.textLength, mSubtitle.startCount,
                            mSubtitle.endCount, spk.id)
                    )
                } else {
                    // For an existing speaker, name and color are overwritten from this subtitle,
                    // so the last subtitle with a given number decides them, and insertOrReplace
                    // lets a line whose key already exists replace the stored row.
                    if (speaker.speakerName != mSubtitle.speakerName) {
                        speaker.speakerName = mSubtitle.speakerName
                    }
                    if (speaker.colorIndex != mSubtitle.colorIndex) {
                        speaker.colorIndex = mSubtitle.colorIndex
                    }
                    speakerDao.update(speaker)
                    lineDao.insertOrReplace(
                        SubtitleLine(fileId, mSubtitle.id, mSubtitle.startTime, mSubtitle.endTime,
                            mSubtitle.text, mSubtitle.timeIn, mSubtitle.timeOut,
                            mSubtitle.textLength, mSubtitle.startCount, mSubtitle.endCount, speaker.id)
                    )
                    // The speaker's speakers relation is reset after the line write;
                    // getSpeakerSubtitles reads lines through that relation.
                    speaker.resetSpeakers()
                }
            } catch (e: Exception) {
                LogUtils.error("exception=${e.message}")
            }
        }
    }

    /**
     *
     * @return 不重复的合并
     */
    private fun mergeSubtitles(orig: MutableList<Subtitle>, toMerge: List<Subtitle>): List<Subtitle> {
        // When one side is empty the other list is returned as it is, with no deduplication.
        if (orig.isEmpty()) return toMerge
        if (toMerge.isEmpty()) return orig
        // Matches by id: a matched entry in orig is updated in place, including its speaker fields
        // when both sides are MultSubtitle, and an unmatched one is appended, so orig itself
        // changes. Example: orig ids [1,2] and toMerge ids [2,3] give [1,2,3], with 2 carrying
        // toMerge's times and text.
        toMerge.forEach { t ->
            val found = orig.find { it.id == t.id }
            if (found != null) {
                found.startTime = t.startTime
                found.endTime = t.endTime
                found.text = t.text
                found.timeIn = t.timeIn
                found.timeOut = t.timeOut
                found.textLength = t.textLength
                found.lineCount = t.lineCount
                found.startCount = t.startCount
                found.endCount = t.endCount
                if (t is MultSubtitle && found is MultSubtitle) {
                    found.speakerNum = t.speakerNum
                    found.speakerName = t.speakerName
                    found.colorIndex = t.colorIndex
                }
            } else {
                orig.add(t)
            }
        }
        // remove duplicates
        val seen = HashSet<Int>()
        // Keeps the first subtitle for each id in order; this matters when orig already held
        // repeated ids, because find above updates only the first of them.
        val deduplicated = ArrayList<Subtitle>()
        for (subtitle in orig) {
            if (seen.add(subtitle.id)) {
                deduplicated.add(subtitle)
            }
        }
        return deduplicated
    }

    /**
     * remove all speakers if overrideAll, then build the default speakers.
     */
    private fun resetSpeakers(fileId: Long, overrideAll: Boolean) {
        // overrideAll deletes every speaker row of the file but leaves line rows; saveSpeakerLines
        // deletes those right after.
        if (overrideAll) {
            speakerDao.queryBuilder()
                .where(MSpeakerDao.Properties.FileId.eq(fileId))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
        // build default speaker
        // limit the loop to 4 times
        val maxSpeakers = 4
        // Builds four defaults where number and color both equal i and the name is 'A'+i, so i=2
        // gives number 2, color 2 and name "C".
        for (i in 0 until maxSpeakers) {
            val colorIndex = i
            val speakerNum = i
            val speakerName = ('A' + i).toString()
            addSpeakerIfAbsent(fileId, speakerNum, speakerName, colorIndex)
        }
    }

    private fun addSpeakerIfAbsent(fileId: Long, speakerNum: Int, speakerName: String, colorIndex: Int) {
        // A default is inserted only if neither its name nor its number is already used in the
        // file, so a speaker named "B" with number 5 still blocks the default B.
        if (!speakerNameExists(fileId, speakerName)) {
            // 存在性判断
            if (speakerExists(fileId, speakerNum)) {
                return
            }
            val speaker = SubtitleSpeaker(fileId, speakerNum, speakerName, colorIndex)
            speakerDao.insert(speaker)
        }
    }

    /**
     * 根据数据库的表转换成subtitles
     */
    private fun getSubtitlesFromLines(fileId: Long): ArrayList<Subtitle> {
        // Builds plain Subtitle objects with no speaker fields; text is trimmed and followed by
        // "\n\n", and only the first row for each lineId is kept.
        val lines = ArrayList<Subtitle>()
        val subtitleLines = lineDao.queryBuilder()
            .where(MLineDao.Properties.FileId.eq(fileId))
            .list()
        for (line in subtitleLines) {
            val subtitle = Subtitle()
            subtitle.id = line.lineId
            subtitle.startTime = line.startTime
            subtitle.endTime = line.endTime
            subtitle.text = line.text.trim() + "\n\n"
            subtitle.timeIn = line.timeIn
            subtitle.timeOut = line.timeOut
            subtitle.textLength = line.textLength
            subtitle.startCount = line.startCount
            subtitle.endCount = line.endCount
            if (lines.none { it.id == subtitle.id }) {
                lines.add(subtitle)
            }
        }
        return lines
    }

    /**
     * 从srt文件中解析出Subtitle
     */
    private fun loadSubtitlesFromSrt(fileId: Long,
                                     srtFilePath: String,
                                     sortBySpeaker: Boolean,
                                     sortByNumber: Boolean): ArrayList<Subtitle> {
        // Parsing is followed by saveSpeakerLines, which replaces this file's speakers and lines,
        // so every call resets the tables from the SRT.
        val subtitles = SrtParser.parseFile(srtFilePath, sortBySpeaker, sortByNumber)
        saveSpeakerLines(subtitles, fileId)
        return subtitles
    }

    /**
     * Builds MultSubtitle objects from each speaker's related lines. With trim the text is only
     * trimmed; without it the name is prefixed, so speaker "B" with " hi " gives "B:hi\n\n".
     * Output follows speaker order, and the first line per lineId wins.
     */
    fun getSpeakerSubtitles(fileId: Long, trim: Boolean): ArrayList<Subtitle> {
        val speakers = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .list()
        val lines = ArrayList<Subtitle>()
        run {
            speakers.forEach { speaker ->
                val speakerLines = speaker.speakers
                speakerLines.forEach { line ->
                    if (line.fileId != fileId) return@forEach
                    val subtitle = MultSubtitle()
                    subtitle.id = line.lineId
                    subtitle.startTime = line.startTime
                    subtitle.endTime = line.endTime
                    subtitle.text = if (trim) {
                        line.text.trim()
                    } else {
                        speaker.speakerName + ":" + line.text.trim() + "\n\n"
                    }
                    subtitle.timeIn = line.timeIn
                    subtitle.timeOut = line.timeOut
                    subtitle.textLength = line.textLength
                    subtitle.startCount = line.startCount
                    subtitle.endCount = line.endCount
                    subtitle.speakerNum = speaker.speakerNum.toString()
                    subtitle.speakerName = speaker.speakerName
                    subtitle.colorIndex = speaker.colorIndex
                    if (lines.none { it.id == subtitle.id }) {
                        lines.add(subtitle)
                    }
                }
            }
        }
        return lines
    }

    /**
     * Cold flow: normal2Split runs on each collection, in the collector's context, and emits a
     * single list.
     */
    fun normal2SplitFlow(
        fileId: Long,
        srtFilePath: String,
        newSubtitles: List<Subtitle>
    ) = flow<List<Subtitle>> {
        emit(normal2Split(fileId, srtFilePath, newSubtitles))
    }

    private fun normal2Split(
        fileId: Long,
        srtFilePath: String,
        newSubtitles: List<Subtitle>
    ): List<Subtitle> {
        // The order of steps matters: write the caller's list, reparse it so all lines sit under
        // A, rewrite the normalized list, then merge and store. If the second write reports false,
        // an empty list is returned and the tables keep the reparsed state.
        SrtFile.write(newSubtitles as ArrayList<Subtitle>, 1, File(srtFilePath))
        // normal parse
        val normalized = loadSubtitlesFromSrt(fileId, srtFilePath, sortBySpeaker = true,
            sortByNumber = false)
        val isWritten = SrtUtils.writeSubtitles(normalized, 1, File(srtFilePath))
        if (isWritten) {
            // saveSpeakerLines has just filled both tables, so this normally reads them through
            // getSpeakerSubtitles rather than parsing the file again.
            val subs = collectSubtitles(fileId, srtFilePath, sortBySpeaker = true,
                shouldSort = false, trim = true)

            // mergeSubtitles updates the objects in subs in place. When either side is empty the
            // other side is returned as it is.
            val combined = mergeSubtitles(subs, newSubtitles).toList()
            // Every line of the file is deleted and the merged list is stored under speaker A, so
            // each element must be a MultSubtitle.
            replaceLinesForSpeakerA(fileId, combined)

            return collectSubtitles(
                fileId = fileId,
                srtFilePath = srtFilePath,
                sortBySpeaker = true,
                trim = true,
            )
        } else {
            return ArrayList()
        }
    }

    /**
     * write subtitles to file with a flow.
     */
    fun write2FileFlow(list: ArrayList<Subtitle>?, artFilePath: String) = flow<Boolean> {
        // A null list is written as empty; true is emitted once the write returns, and an
        // exception from the write reaches the collector instead.
        SrtFile.write(list.orEmpty(), 1, File(artFilePath))
        emit(true)
    }


    /**
     * Derives the label from the highest speakerNum: n = last + 1, letter 'A' + n % 26 repeated n
     * / 26 + 1 times, color (last color + 1) % 10. Example: last number 26 with color 9 gives
     * n=27, "BB" and color 0. A file with no speakers gets ("A", 0).
     */
    fun nextSpeakerLabel(fileId: Long): Pair<String, Int> {
        val lastSpeaker = findLastSpeaker(fileId)
        val speakerName: String
        val colorIndex: Int
        if (lastSpeaker != null) {
            val speakerNum = lastSpeaker.speakerNum + 1
            // the letter is repeated once more for every 26 speakers
            speakerName = ('A' + speakerNum % 26).toString().repeat(speakerNum / 26 + 1)
            colorIndex = (lastSpeaker.colorIndex + 1) % 10

        } else {
            colorIndex = 0
            speakerName = "A"
        }
        return Pair<String, Int>(speakerName, colorIndex)
    }

    /**
     * speakerNum is used only when the file has no speakers, so 30 gives "EE" and color 0.
     * Otherwise it is ignored and the next label after the highest speaker is returned; negative
     * inputs throw IllegalArgumentException.
     */
    fun speakerLabelFor(fileId: Long, speakerNum: Int): Pair<String, Int> {
        require(fileId >= 0) { "fileId must be a non-negative long value." }
        require(speakerNum >= 0) { "speakerNum must be a non-negative integer." }

        val lastSpeaker = findLastSpeaker(fileId)
        return if (lastSpeaker == null) {
            val speakerName = ('A' + speakerNum % 26).toString().repeat(speakerNum / 26 + 1)
            val colorIndex = speakerNum % 10
            speakerName to colorIndex
        } else {
            nextSpeakerLabel(fileId)
        }
    }

    /**
     * The new number is the highest plus one, or 0 for an empty file. The result is -1 if that
     * number is taken, else the row id from insert; names are not checked for repeats.
     */
    fun addSpeaker(fileId: Long, speakerName: String, colorIndex: Int): Long {
        LogUtils.i("fileId=$fileId, speakerName=$speakerName, colorIndex=$colorIndex")
        val lastSpeakerNum = getLastSpeakerNum(fileId)
        val speakerNum = lastSpeakerNum?.plus(1) ?: 0
        if (speakerDao.queryBuilder()
                .where(MSpeakerDao.Properties.FileId.eq(fileId),
                    MSpeakerDao.Properties.SpeakerNum.eq(speakerNum)).unique() != null) {
            LogUtils.warn("$speakerName already exists")
            return -1
        }
        val speaker = SubtitleSpeaker(fileId, speakerNum, speakerName, colorIndex)
        return speakerDao.insert(speaker)
    }

    /**
     * unique() throws if more than one row has this file and number.
     */
    fun getSpeaker(fileId: Long, speakerNum: Int): SubtitleSpeaker? {
        return speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId),
                MSpeakerDao.Properties.SpeakerNum.eq(speakerNum)).unique()
    }

    /**
     * Descending order with limit 1 yields the row with the highest speakerNum, or null when the
     * file has none.
     */
    fun findLastSpeaker(fileId: Long): SubtitleSpeaker? {
        return speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .orderDesc(MSpeakerDao.Properties.SpeakerNum)
            .limit(1)
            .unique()
    }

    fun getLastSpeakerNum(fileId: Long): Int? {
        val lastSpeaker = findLastSpeaker(fileId)
        return lastSpeaker?.speakerNum
    }

    /**
     * update table line by receiving subList*/
    fun syncSpeakersAndLines(fileId: Long, subList: List<Subtitle>) {
        // Speakers are first upserted by number, then every line of the file is replaced from
        // subList.
        val speakerList = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .list()

        try {
            // All subtitles are converted before any write, so a non-numeric speakerNum or a
            // non-MultSubtitle element returns early with nothing written; a failure during the
            // writes below also returns, leaving lines untouched.
            val speakers = ArrayList<SubtitleSpeaker>(subList.size)
            for (subtitle in subList) {
                val mSubtitle = subtitle as MultSubtitle
                val spk = SubtitleSpeaker(fileId, mSubtitle.speakerNum.toInt(), mSubtitle.speakerName, mSubtitle.colorIndex)
                speakers.add(spk)
            }
            for (speaker in speakers) {
                val exist = speakerList.find { it.speakerNum == speaker.speakerNum }
                if (exist == null) {
                    speakerDao.insert(speaker)
                    // Adding the new row to speakerList makes a later subtitle with the same
                    // number update it instead of inserting it twice; the last subtitle's name and
                    // color win.
                    speakerList.add(speaker)
                } else {
                    exist.speakerName = speaker.speakerName
                    exist.colorIndex = speaker.colorIndex
                    speakerDao.update(exist)
                }
            }
        } catch (e: Exception) {
            LogUtils.error("exception=${e.message}")
            return
        }
        // Re-querying gives rows whose ids are set, including ones just inserted, before each line
        // is linked to the speaker with its matching number.
        val speakers = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .list()
        lineDao.queryBuilder()
            .where(MLineDao.Properties.FileId.eq(fileId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        for (speaker in speakers) {
            for (sub in subList) {
                sub as MultSubtitle
                if (sub.speakerNum.toInt() != speaker.speakerNum) continue
                lineDao.insertOrReplace(
                    SubtitleLine(fileId, sub.id, sub.startTime, sub.endTime, sub.text, sub.timeIn, sub.timeOut,
                        sub.textLength, sub.startCount, sub.endCount, speaker.id)
                )
            }
            speaker.resetSpeakers()
        }
    }

    fun getSpeakers(fileId: Long): List<SubtitleSpeaker> {
        val speakerList = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .orderAsc(MSpeakerDao.Properties.SpeakerNum)
            .list()
        return speakerList
    }

    /**
     * 获取Subtitle集合并保存到数据库的表中
     */
    fun collectSubtitles(
        fileId: Long,
        srtFilePath: String,
        sortBySpeaker: Boolean,
        shouldSort: Boolean = false,
        trim: Boolean = false,
        saveSpeakerNum: Boolean = true,
    ): ArrayList<Subtitle> {
        // If either table has no rows for the file, the SRT is the source: with saveSpeakerNum it
        // is parsed with speakers, upserted, then read back; without it, it is parsed and returned
        // without storing. Otherwise the tables are read.
        val speakers = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .list()
        val lines = lineDao.queryBuilder()
            .where(MLineDao.Properties.FileId.eq(fileId))
            .list()
        var subtitles: List<Subtitle> = when {
            speakers.isNullOrEmpty() || lines.isNullOrEmpty() -> {
                if (saveSpeakerNum) {
                    upsertMultSubtitles(
                        SrtParser.parseFileWithSpeaker(fileId, srtFilePath, sortBySpeaker, shouldSort), fileId)
                    getSpeakerSubtitles(fileId, trim)
                } else {
                    SrtParser.parseFile(srtFilePath, sortBySpeaker, shouldSort)
                }
            }
            saveSpeakerNum -> getSpeakerSubtitles(fileId, trim)
            else -> getSubtitlesFromLines(fileId)
        }
        if (!subtitles.isNullOrEmpty()) {
            // Sorts by ascending id into a new list, whatever order the source had.
            subtitles = subtitles.sortedWith { s1, s2 -> compareValues(s1.id, s2.id) }.toMutableList()
        }
        if (!saveSpeakerNum) {
            // This map changes only the static type; the objects stay the same.
            subtitles = subtitles.map { it as Subtitle }
        }
        // Drops entries with blank text; with trim false, speaker text always carries the "Name:"
        // prefix.
        return subtitles.filter { !it.text.isNullOrBlank() } as ArrayList<Subtitle>
    }

    fun getSubtitlesFlow(
        fileId: Long,
        srtFilePath: String,
        sortBySpeaker: Boolean,
        shouldSort: Boolean,
        trim: Boolean,
    ) = flow<ArrayList<Subtitle>> {
        // Cold flow using saveSpeakerNum's default of true, so a collection may parse the SRT and
        // write the tables.
        emit(collectSubtitles(fileId, srtFilePath, sortBySpeaker, shouldSort, trim))
    }

    /**
     * 判断说话人编号是否在数据库的表中
     *
     */
    fun speakerExists(fileId: Long, speakerNum: Int): Boolean {
        // unique() throws if several rows share this number in the file.
        return speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId),
                MSpeakerDao.Properties.SpeakerNum.eq(speakerNum)).unique() != null
    }

    /**
     * 判断说话人名称是否在数据库的表中
     */
    fun speakerNameExists(fileId: Long, speakerName: String): Boolean {
        // Matches the name exactly; unique() throws if several rows share it.
        return speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId),
                MSpeakerDao.Properties.SpeakerName.eq(speakerName)).unique() != null
    }

    /**
     * Only speaker rows are deleted; the file's line rows stay.
     */
    private fun deleteSpeakers(fileId: Long) {
        speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * Cold flow that deletes the file's speakers and then emits true.
     */
    fun removeAllFlow(fileId: Long) = flow {
        deleteSpeakers(fileId)
        emit(true)
    }

    /**
     * Rebuilds defaults A–D and deletes every line of the file, then assigns each non-blank
     * subtitle to speaker "A", whatever speaker fields it carries.
     */
    private fun saveSpeakerLines(subtitles: List<Subtitle>, fileId: Long) {
        try {
            // dismiss all speakers and lines
            resetSpeakers(fileId, true)
            lineDao.queryBuilder()
                .where(MLineDao.Properties.FileId.eq(fileId))
                .buildDelete().executeDeleteWithoutDetachingEntities()
            // should get the first speaker
            val speaker = speakerDao.queryBuilder()
                .where(MSpeakerDao.Properties.FileId.eq(fileId),
                    MSpeakerDao.Properties.SpeakerName.eq("A"))
                .unique()
            val lines = ArrayList<SubtitleLine>()
            for (subtit in subtitles) {
                val subtitle = subtit as MultSubtitle

                if (subtitle.text.isNullOrBlank()) {
                    continue
                }

                // Without an "A" row no lines are collected.
                if (speaker != null) {
                    lines.add(SubtitleLine(fileId, subtitle.id, subtitle.startTime, subtitle.endTime,
                        subtitle.text, subtitle.timeIn, subtitle.timeOut, subtitle.textLength, subtitle.startCount,
                        subtitle.endCount, speaker.id))
                }
            }
            // remove duplicated line
            val seen = HashSet<Int>()
            // The first line per lineId is kept, and insertOrReplaceInTx writes them all in one
            // transaction.
            val deduplicated = ArrayList<SubtitleLine>()
            for (line in lines) {
                if (seen.add(line.lineId)) {
                    deduplicated.add(line)
                }
            }
            lineDao.insertOrReplaceInTx(deduplicated)
            speaker!!.resetSpeakers()
        } catch (e: Exception) {
            LogUtils.error("exception: " + e.message)
        }
    }

    fun replaceLinesForSpeakerA(fileId: Long, subList: List<Subtitle>) {
        // Looks up by name "A"; if it is absent the method returns before any line is deleted.
        val speaker = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId),
                MSpeakerDao.Properties.SpeakerName.eq("A"))
            .unique()
        if (speaker == null) {
            LogUtils.warn("speakerA is null")
            return
        }
        // All lines of the file are deleted, not only A's, and every element is stored under A
        // regardless of its own speakerNum.
        lineDao.queryBuilder()
            .where(MLineDao.Properties.FileId.eq(fileId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        for (subtit in subList) {
            val subtitle = subtit as MultSubtitle
            lineDao.insertOrReplace(
                SubtitleLine(fileId, subtitle.id, subtitle.startTime, subtitle.endTime, subtitle.text, subtitle.timeIn, subtitle.timeOut,
                    subtitle.textLength, subtitle.startCount, subtitle.endCount, speaker.id)
            )
        }
        speaker.resetSpeakers()
    }

    /**
     * Does nothing when no row has this number; the new name is not checked against other
     * speakers.
     */
    fun renameSpeaker(fileId: Long, speakerNum: Int, speakerName: String, colorIndex: Int) {
        val speaker = speakerDao.queryBuilder()
            .where(MSpeakerDao.Properties.FileId.eq(fileId),
                MSpeakerDao.Properties.SpeakerNum.eq(speakerNum))
            .unique()
        if (null != speaker) {
            speaker.speakerName = speakerName
            speaker.colorIndex = colorIndex
            speakerDao.update(speaker)
        }
    }
}

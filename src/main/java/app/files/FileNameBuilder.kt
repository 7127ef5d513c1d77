/*
 * Builds destination File objects for new audio output in the public music folder. It picks a base
 * name from the source name or from an operation label plus a yyMMdd date, then appends the
 * smallest number that makes the name free. Every free-name search goes through isNameTaken, which
 * counts a name as taken when a database record, a file on disk or a matching subtitle file
 * exists. The folder path and the settings object are resolved lazily on first use. The returned
 * Files are only names; nothing here creates them on disk.
 */
package app.files

import app.prefs3.RecorderSettings
import app.util.DateUtils
import app.util.Logger
import com.welbevel.utilslib.utils.UriUtil
import com.solnero.androidrecorder.data.enums.AudioFormat
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import java.io.File
import java.util.Calendar
import java.util.Locale
import storage.AppFolders
import storage.FolderType
import storage.StoragePathProvider
import storage.StorageType

class FileNameBuilder(private val fileManager:StoragePathProvider) {

    /**
     * Every candidate name built by this class is placed in this folder; the path is read from the
     * provider once, on first access.
     */
    private val publicMusicDir: File by lazy {
        File(fileManager.getFolderPath(StorageType.PUBLIC,FolderType.MUSIC))
    }

    private val privateMusicDir: File by lazy {
        File(fileManager.getFolderPath(StorageType.PRIVATE, FolderType.MUSIC))
    }

    /**
     * Read only in isNameTaken, where the current output format is folded into the subtitle file
     * name being checked.
     */
    private val dbHelper: RecorderSettings by lazy {
        RecorderSettings()
    }

    /**
     * Returns two candidates: the first free name counting from no number upward, and the next
     * free name after that one. A prefix longer than 15 characters is replaced by label plus date.
     * Example: base "rec" with rec.mp3 and rec1.mp3 taken gives rec2.mp3 first, then the second
     * search starts at 3 and gives rec3.mp3 if free.
     */
    private fun buildCandidateFiles(
        prefix: String,
        type: String,
        destFormatStr: String
    ): ArrayList<File> {
        val suffix = destFormatStr.lowercase(Locale.ROOT)
        val isTooLong = prefix.length > 15;
        val typeName = getTypeLabel(type)
        val dateSuffix = getDateSuffix()
        val base = if (isTooLong) "$typeName$dateSuffix" else prefix
        val result = ArrayList<File>().also {
            val availableSuffix1 = findUniqueSuffix(base, suffix, 0)
            // A found number of 0 means the bare base name is free, so no digit is appended.
            it.add(File(publicMusicDir, base + (if (availableSuffix1 == 0) "" else "$availableSuffix1") + "." + suffix))
            val availableSuffix2 = findUniqueSuffix(base, suffix, availableSuffix1 + 1)
            it.add(File(publicMusicDir, if (availableSuffix2 == 0) "$base.$suffix" else "$base$availableSuffix2.$suffix"))
        }
        return result
    }

    /**
     * Index 0 stands for the bare name and every other index is appended as digits. Returns the
     * first index from start whose file is not taken, and throws only after every index up to
     * Int.MAX_VALUE - 1 has been tried.
     */
    private fun findUniqueSuffix(base: String, suffix: String, start: Int): Int {
        for (i in start until Int.MAX_VALUE) {
            val candidateName = if (i == 0) "" else "$i"
            val candidateFile = File(publicMusicDir, "$base$candidateName.$suffix")
            if (!isNameTaken(candidateFile)) return i
        }
        throw RuntimeException("无法找到唯一的文件名")
    }

    /**
     * Tries the bare name first, then baseName1, baseName2 and so on, with the extension
     * lowercased. Example: if a.mp3 is taken and a1.mp3 is free, a1.mp3 is returned.
     */
    fun getUniqueNameFile(baseName: String, extension: String): File {
        val suffix = extension.lowercase(Locale.ROOT)
        var file = File(publicMusicDir, "$baseName.$suffix")
        for (i in 1 until Int.MAX_VALUE) {
            if (!isNameTaken(file)) {
                break
            }
            file = File(publicMusicDir, "$baseName$i.$suffix")
        }
        Logger.e("FileNameBuilder","getUniqueNameFile ${file.absolutePath} ")
        return file
    }

    /**
     * [判断文件名是否已存在]
     *
     * 检查文件名在公共音乐目录和数据库中是否已被占用，用于避免重名。
     */
    private fun isNameTaken(file: File): Boolean {
        val destFormat= dbHelper.getOutputFormat().format
        val destExt=destFormat
        val nameNoExt=file.nameWithoutExtension
        // Builds the subtitle path from the srt folder, the name without extension and the
        // configured output format, so a leftover subtitle under that name also blocks reuse of
        // the name.
        val srtFileName = AppFolders.getSrtFolder() + File.separator + file.nameWithoutExtension + destExt + ".srt"
        val audioExampleName="示例音频"
        //是否之前有预制样例
        val isExampleFile=nameNoExt == audioExampleName
        val privateBasePath2=fileManager.getBasePath(StorageType.PRIVATE)
        //私有文件
        val privateFile=File(privateBasePath2, file.name)

        val isFileDbExist=if (!isExampleFile){
            FileExtItemDbUtil.isFileDbExist(file.absolutePath)
        }else{
            FileExtItemDbUtil.isFileDbExist(privateFile.absolutePath) || FileExtItemDbUtil.isFileDbExist(file.absolutePath)
        }
        val isFileExist=if (!isExampleFile){
            file.exists()
        }else{
            privateFile.exists() || file.exists()
        }
        val isSrtExist=if (!isExampleFile){
            UriUtil.pathExists(srtFileName)
        }else{
            UriUtil.fileExists(File(privateBasePath2, file.name + ".srt")) || UriUtil.pathExists(srtFileName)
        }
        // Any one of the three checks is enough to reject the name.
        return isFileDbExist
                || isFileExist || isSrtExist
    }

    private fun isNameTooLong(file: File): Boolean {
        // Uses the same 15-character limit that buildCandidateFiles applies to its prefix.
        return file.nameWithoutExtension.length > 15
    }

    /**
     * Maps an operation type key to its display label. Several keys share a label, and any unknown
     * key falls back to the same label as ADD_FILE.
     */
    private fun getTypeLabel(type: String): String {
        return when (type) {
            "FOLDER"->"文件夹"
            "ADD_FILE" -> "导入"
            "VOICE_CHANGER_RECORDER" -> "变声"
            "RECORDER" -> "录音机"
            "RECORD_AND_TRANSLATING" -> "转文字"
            "RECORDER_PROMPT" -> "提词"
            "VOICE_TRANSLATE" -> "语音翻译"
            "SIMULTANEOUS_INTERPRETATION"-> "同声传译"
            "IMAGE_TO_AUDIO" -> "转语音"
            "TEXT_TO_VOICE" -> "转语音"
            "AUDIO_VARIABLE_SPEED_MODULATION" -> "变速变调"
            "AUDIO_STEREO_SYNTHESIS" -> "立体声合成"
            "AUDIO_STEREO_SEPARATION" -> "立体声分离"
            "VIDEO_TO_AUDIO" -> "提取视频"
            "VIDEO_TO_SUBTITLE" -> "视频添加字幕"
            "DUBBING" -> "视频配乐"
            "AUDIO_EXTRACT_HUMAN_VOICE" -> "人声提取"
            "AUDIO_EXTRACT_APM" -> "伴奏提取"
            "IMAGE_TO_TEXT" -> "转语音"
            "VIDEO_TO_TEXT" -> "提取视频"
            "AUDIO_CHANGE_VOICE" -> "音频变声"
            "AUDIO_CONVERSION" -> "转格式"
            "AUDIO_COMPRESSION" -> "音频压缩"
            "AUDIO_VOLUME_ADJUSTMENT" -> "音量调节"
            "AUDIO_CUT" -> "剪辑"
            "AUDIO_MERGE" -> "合并"
            "AUDIO_SPLIT" -> "分割"
            "AUDIO_MIXING" -> "音频混合"
            "AUDIO_STEREO_SURROUND" -> "立体声环绕"
            "AUDIO_FADEINOUT" -> "淡入淡出"
            "AUDIO_PLAYBACK" -> "音频倒放"
            "MULT_SPEAKER" -> "多说话人分离"
            else -> "导入"
        }
    }
    /**
     * Public entry to buildCandidateFiles that takes the format from the AudioFormat value.
     */
    fun createCandidates(fileName: String, type: String, destFormat: AudioFormat) =
        buildCandidateFiles(fileName, type, destFormat.format)

    /**
     * The name is a fixed prefix plus today's yyMMdd date, numbered by getUniqueNameFile when it
     * is taken; the format defaults to MP3.
     */
    fun createAutoSaveFile(destFormat: AudioFormat=AudioFormat.MP3): File {
        return getUniqueNameFile(
            "自动保存" + DateUtils.formatTime(
                System.currentTimeMillis(),
                "yyMMdd"
            ),destFormat.format
        )
    }

    fun createNewFileName(srcFile: File, type: String, destFormat: AudioFormat): File {
        return createNewFileNameForFormat(srcFile, type, destFormat.format)
    }

    /**
     * Recording and generation types always use label plus date. Editing and conversion types keep
     * the source name unless it is longer than 15 characters. Unknown types also use label plus
     * date. Example: AUDIO_CUT on song.wav with format "MP3" yields song.mp3, or song1.mp3 if that
     * is taken.
     */
    fun createNewFileNameForFormat(srcFile: File, type: String, destFormatStr: String): File {
        val destFormat = destFormatStr.lowercase(Locale.ROOT)

        Logger.e("FileNameBuilder","createNewFileName type:$type  destFormat:$destFormat srcFile:${srcFile.absolutePath}")

        val typeName = getTypeLabel(type)
        val dateSuffix = getDateSuffix()

        val newName =
            when (type) {
                "FOLDER","VOICE_CHANGER_RECORDER", "IMAGE_TO_AUDIO",
                "VOICE_TRANSLATE",
                "SIMULTANEOUS_INTERPRETATION",
                "RECORDER_PROMPT",
                "RECORDER",
                "IMAGE_TO_TEXT",
                "RECORD_AND_TRANSLATING",
                "TEXT_TO_VOICE",
                -> typeName+dateSuffix
                "VIDEO_TO_AUDIO",
                "AUDIO_VARIABLE_SPEED_MODULATION",
                "AUDIO_STEREO_SYNTHESIS",
                "AUDIO_STEREO_SEPARATION",
                "VIDEO_TO_SUBTITLE",
                "DUBBING",
                "AUDIO_EXTRACT_HUMAN_VOICE",
                "AUDIO_CUT",
                "AUDIO_STEREO_SURROUND",
                "AUDIO_MIXING",
                "AUDIO_MERGE",
                "AUDIO_SPLIT",
                "ADD_FILE",
                "VIDEO_TO_TEXT",
                "AUDIO_COMPRESSION",
                "AUDIO_EXTRACT_APM",
                "AUDIO_PLAYBACK",
                "MULT_SPEAKER",
                "AUDIO_CHANGE_VOICE",
                "AUDIO_VOLUME_ADJUSTMENT",
                "AUDIO_CONVERSION",
                "AUDIO_FADEINOUT" -> {
                    if (isNameTooLong(srcFile)) {
                        typeName + dateSuffix
                    } else {
                        srcFile.nameWithoutExtension
                    }
                }
                else -> typeName + dateSuffix
            }
        return getUniqueNameFile(newName, destFormat)
    }


    /**
     * yyMMdd
     */
    fun getDateSuffix(): String {
        // Locale.ROOT keeps the digits ASCII whatever the device language; the date follows the
        // default time zone.
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        return java.text.SimpleDateFormat("yyMMdd", Locale.ROOT).format(cal.time)
    }


    /**
     * Numbering starts at 1 and the bare name is never tried, so the first candidate is
     * destName1.mp3, then destName2.mp3. The extension is always mp3.
     */
    fun getUniqueMp3File(destName: String): File {
        var file = File(publicMusicDir, "${destName}1.mp3")
        for (i in 2 until Int.MAX_VALUE) {
            if (!isNameTaken(file)) {
                break
            }
            file = File(publicMusicDir, "$destName$i.mp3")
        }
        Logger.e("FileNameBuilder","getUniqueNameFile ${file.absolutePath} ")
        return file
    }
}

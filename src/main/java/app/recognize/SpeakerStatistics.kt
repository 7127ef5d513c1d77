/*
 * Groups speaker analytics. Two inline activity extensions report a jump to audio detail, using a
 * source label from toAudioNameRes. currentSpeakerName reads the saved voice settings and builds
 * the speaker name to report, with the emotion appended when one applies.
 */
package app.recognize

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.AnchorRepo
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivity
import app.prefs3.CalnoTroConfig

// 发音人统计工具：集中处理发音人相关的埋点与名称拼装。

inline fun SpeakerSetNewActivity.trackSpeakerDetail(
    source: Int,
    hdName: String,
    hdModule: String
) = trackHdEventButtonClick(this, getString(R.string.statistic_to_audio_detail), getString(toAudioNameRes(source)), hdName, hdModule)

/**
 * Here hdName is a resource id resolved with getString, whereas trackSpeakerDetail takes it as
 * ready text; hdModule defaults to the statistic_empty string.
 */
inline fun CalnoTroActivity.trackCalnoTro(
    source: Int,
    hdName: Int,
    hdModule: String = getString(R.string.statistic_empty)) = trackHdEventButtonClick(this, getString(R.string.statistic_to_audio_detail), getString(toAudioNameRes(source)), getString(hdName), hdModule)



/**
 * 根据来源编号返回对应的音源文案。
 */
fun toAudioNameRes(source: Int): Int = when (source) {
    1 -> R.string.ali_audio
    2 -> R.string.bai_audio
    // Only sources 1, 2 and 6 have their own labels; every other value, including 0 and negatives,
    // maps to zhong_audio.
    6 -> R.string.statistic_prompt_doc
    else -> R.string.zhong_audio
}

/**
 * 组装发音人名称：普通音色直接返回名称，情感音色追加情感中文。
 */
fun buildSpeakerName(
    speakerName: String,
    emotion: String,
    isEmotion: Boolean
): String = if (isEmotion && emotion.isNotEmpty()) {
    "$speakerName-$emotion"
} else {
    // An emotion voice with an empty emotion also falls through to here; for example, ("A",
    // "calm", true) gives "A-calm", and ("A", "", true) gives "A".
    speakerName
}

/**
 * 读取当前设置中的发音人信息并返回埋点用的名称。
 */
fun currentSpeakerName(): String {
    val settings = CalnoTroConfig.getInstance().voiceSetItem
    // A null emotion becomes an empty string, so buildSpeakerName then reports only the bare
    // speaker name.
    val emotion = settings.emotion?.let(AnchorRepo::getEmotionChinese) ?: ""
    return buildSpeakerName(settings.speakername, emotion, settings.isEmotion)
}

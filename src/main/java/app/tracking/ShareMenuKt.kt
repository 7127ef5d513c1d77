/*
 * Maps menu types, indexes and file-type strings to string ids for tracking and the cashier
 * screen. The showCashier functions resolve a title from the translate-type string and a name from
 * an id or mapper. They then open CashierNavigator.startPayLocalAt with buildPayTitle(), and they
 * do nothing when the activity is null. The remaining functions send button, toggle and
 * file-operation events through trackHdEventButtonClick or trackFileEvent. Their on/off labels are
 * chosen from a Boolean.
 */
package app.tracking

import android.app.Activity
import android.content.Context
import media.util.FileUtils2
import app.language2.AudioMenuAction
import app.navigation.CashierNavigator
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.fragment.FileFragment
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivity
import com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File

/**
 * Only indexes 2 and 4 have their own names. For example, index 3 or 0 gives statistic_to_text.
 */
fun getCashierNameRes(index: Int): Int {
    return when (index) {
        2 -> R.string.hd_util_aliTts_1
        4 -> R.string.hd_dialog_place
        else -> R.string.statistic_to_text
    }
}

/**
 * Each listed share type maps to its own string. Any type not listed reaches the else branch and
 * throws NoWhenBranchMatchedException, so a type added to EnShareMenuType must also be added here
 * or showCashierForShare will crash.
 */
fun getShareNameRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareWeChat -> R.string.statistic_share_to_wechat
        EnShareMenuType.ShareQQ -> R.string.statistic_share_to_qq
        EnShareMenuType.ShareFriends -> R.string.statistic_share_to_friends
        EnShareMenuType.ShareMore -> R.string.statistic_share_to_more
        EnShareMenuType.ShareAudioFile -> R.string.statistic_share_file
        EnShareMenuType.ShareWord -> R.string.share_menu_word
        EnShareMenuType.SharePdf -> R.string.share_menu_pdf
        EnShareMenuType.ShareRecognizeText -> R.string.share_menu_recognize_text
        EnShareMenuType.ShareVideo -> R.string.share_menu_video
        EnShareMenuType.SharePrivateLink -> R.string.statistic_private_link
        EnShareMenuType.ShareLink -> R.string.statistic_link
        EnShareMenuType.ShareSrt -> R.string.share_menu_srt
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Matching is exact and case-sensitive. For example, "recorder" or an empty string falls to
 * translate_title_other rather than hd_util_record_1.
 */
fun getTranslateTitleRes(mEnFileType: String): Int {
    return when (mEnFileType) {
        "RECORD_AND_TRANSLATING" -> R.string.hd_record_translate
        "RECORDER_PROMPT" -> R.string.hd_util_promptFile_1
        "RECORDER" -> R.string.hd_util_record_1
        "SIMULTANEOUS_INTERPRETATION" -> R.string.statistic_simultaneous_interpretation
        "IMAGE_TO_TEXT" -> R.string.translate_title_image_to_text
        "IMAGE_TO_AUDIO" -> R.string.translate_title_image_to_audio
        "TEXT_TO_VOICE" -> R.string.hd_calendar_text_to_voice
        "AUDIO_CONVERSION" -> R.string.hd_convert_text_1
        "AUDIO_COMPRESSION" -> R.string.hd_sharemodel_compress
        "AUDIO_CUT" -> R.string.hd_sharemodel_audio_cut
        "AUDIO_CHANGE_VOICE" -> R.string.hd_change_voive
        "AUDIO_MERGE" -> R.string.translate_title_audio_merge
        "AUDIO_MIXING" -> R.string.hd_audio_mix_mute
        "AUDIO_PLAYBACK" -> R.string.hd_audio_playback
        "AUDIO_SPLIT" -> R.string.hd_audio_split
        "VIDEO_TO_AUDIO" -> R.string.hd_homepage_video_tool_video_audio
        "VIDEO_TO_TEXT" -> R.string.statistic_video_to_text
        "VIDEO_TO_SUBTITLE" -> R.string.statistic_video_add_subtitles
        "AUDIO_STEREO_SURROUND" -> R.string.statistic_title_audio_stereo_surround
        "AUDIO_STEREO_SEPARATION" -> R.string.statistic_title_audio_stereo_separation
        "AUDIO_STEREO_SYNTHESIS" -> R.string.statistic_title_audio_stereo_synthesis
        "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.hd_humanVoiceSeparation
        "AUDIO_VOLUME_ADJUSTMENT" -> R.string.hd_volume_adjust
        "AUDIO_EXTRACT_APM" -> R.string.hd_audio_to_apm
        "AUDIO_VARIABLE_SPEED_MODULATION" -> R.string.hd_change_speed
        "AUDIO_FADEINOUT" -> R.string.hd_sharemodel_audio_fadeinout
        "VOICE_CHANGER_RECORDER" -> R.string.statistic_voice_changer
        "VOICE_TRANSLATE" -> R.string.statistic_voice_translate
        "AI_SUMMARY" -> R.string.ai_summary
        "AI_AUDIO_SUMMARY" -> R.string.ai_audio_summary
        "MULT_SPEAKER" -> R.string.func_mult_speaker
        "AI_POLISH" -> R.string.ai_polish
        "AI_VIDEO_SUMMARY" -> R.string.ai_video_summary
        else -> R.string.translate_title_other
    }
}

/**
 * Only QQ, Friends and More get their own subtitles. Every other type, ShareWeChat included, gets
 * statistic_wechat.
 */
fun getShareSubtitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareQQ -> R.string.statistic_qq
        EnShareMenuType.ShareFriends -> R.string.share_menu_friends
        EnShareMenuType.ShareMore -> R.string.hd_homepage_share_permanent_single_file_desc
        else -> R.string.statistic_wechat
    }
}

/**
 * Only PUBLIC_SHARE maps to hd_link. Any other mode maps to hd_share.
 */
fun getAudioShareNameRes(mode: EnAudioShareMode): Int {
    return if (mode == EnAudioShareMode.PUBLIC_SHARE) R.string.hd_link else R.string.hd_share
}

/**
 * Any string other than the two listed, for example "RECORDER", maps to RECORD_AND_TRANSLATING.
 */
fun resolveBuySourcePage(fileType: String): EnBuySourcePage {
    return when (fileType) {
        "ADD_FILE" -> EnBuySourcePage.IMPORT_AUDIO
        "VIDEO_TO_TEXT" -> EnBuySourcePage.VIDEO_TO_TEXT
        else -> EnBuySourcePage.RECORD_AND_TRANSLATING
    }
}

fun showCashierByTranslateType(
    activity: Activity?,
    nameRes: Int,
    mEnTranslateType: String,
    sourcePage: EnBuySourcePage
) {
    // A null activity returns quietly, so no pay screen opens and no error is raised.
    if (activity == null) {
        return
    }
    val titleRes = getTranslateTitleRes(mEnTranslateType)
    val title = activity.getString(titleRes)
    val name = activity.getString(nameRes)
    CashierNavigator.startPayLocalAt(
        activity,
        title,
        name,
        CashierNavigator.buildPayTitle(),
        sourcePage
    )
}

/**
 * The name comes from the index via getCashierNameRes. The source page is always
 * RECORD_AND_TRANSLATING, whatever the translate type is.
 */
fun showCashierForTitle(activity: Activity?, index: Int, mEnTranslateType: String) {
    if (activity == null) {
        return
    }
    val titleRes = getTranslateTitleRes(mEnTranslateType)
    val nameRes = getCashierNameRes(index)
    val title = activity.getString(titleRes)
    val name = activity.getString(nameRes)
    CashierNavigator.startPayLocalAt(
        activity,
        title,
        name,
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * getShareNameRes runs before navigation, so a share type without a mapping throws here and no pay
 * screen opens.
 */
fun showCashierForShare(
    activity: Activity?,
    type: EnShareMenuType,
    mEnTranslateType: String,
    sourcePage: EnBuySourcePage
) {
    if (activity == null) {
        return
    }
    val titleRes = getTranslateTitleRes(mEnTranslateType)
    val nameRes = getShareNameRes(type)
    val title = activity.getString(titleRes)
    val name = activity.getString(nameRes)
    CashierNavigator.startPayLocalAt(
        activity,
        title,
        name,
        CashierNavigator.buildPayTitle(),
        sourcePage
    )
}

/**
 * Only AUDIO_SPLIT and AUDIO_TO_CUT are tracked. The duration is audioLength truncated to seconds,
 * for example 90500 ms becomes 90.
 */
fun FileFragment.trackFileOperation(
    mMenuType: AudioMenuAction,
    fileExtItem: FileExtItem,
    nameRes: Int
) {
    val file = File(fileExtItem.filePath)
    val seconds = (fileExtItem.audioLength / 1000).toInt()
    val result = if (FileUtils2.isFileAvailable(file)) HdTaskResult.Success else HdTaskResult.Fail
    // R.string.speed_tone_change marks an action that is not tracked
    val actionNameRes = when (mMenuType) {
        AudioMenuAction.AUDIO_SPLIT -> R.string.hd_audio_split
        AudioMenuAction.AUDIO_TO_CUT -> R.string.hd_sharemodel_audio_cut
        else -> R.string.speed_tone_change
    }
    if (actionNameRes != R.string.speed_tone_change) {
        // The event goes through the host activity. When the fragment has no activity, nothing is
        // sent.
        activity?.trackFileEvent(actionNameRes, nameRes, HdIO.Input, file, seconds, result)
    }
}

/**
 * Only indexes 1, 2 and 4 send a task. Any other index, such as 3, sends nothing.
 */
fun Activity.trackTaskByType(index: Int) {
    when (index) {
        1 -> trackTask(R.string.hd_add_note)
        2 -> trackTask(R.string.hd_create)
        4 -> trackTask(R.string.hd_asr)
    }
}

/**
 * The title and label are fixed, so only the name changes from one click to the next.
 */
fun Context.trackButtonClick(nameRes: Int) {
    trackHdEventButtonClick(this, R.string.tracking_button_title, R.string.hd_label_btn, nameRes)
}

fun Context.trackSwitchClick(checked: Boolean, nameRes: Int) {
    // The action name here is R.string.speed_tone_change, the same id that trackFileOperation filters out. In this
    // function it is sent without any check.
    trackToggleClick(checked, R.string.speed_tone_change, nameRes)
}

/**
 * The first argument is on or off depending on checked. The action and name come from the caller.
 */
fun Context.trackToggleClick(checked: Boolean, actionNameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        actionNameRes,
        nameRes
    )
}

/**
 * Same on/off label as trackToggleClick, but the action is always hd_view.
 */
fun Context.trackFlagClick(checked: Boolean, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        R.string.hd_view,
        nameRes
    )
}

fun AudioReviewActivity.trackAudioReviewClick(nameRes: Int) {
    // The activity passes itself as the context.
    trackHdEventButtonClick(this, R.string.hd_label_btn, R.string.hd_view, nameRes)
}

fun AudioReviewFragment.trackAudioReviewFragmentClick(nameRes: Int) {
    // Calls the overload that takes no context argument, with the same label, action and name as
    // the activity version.
    trackHdEventButtonClick(
        R.string.hd_label_btn,
        R.string.hd_view,
        nameRes
    )
}

/**
 * Its body matches trackToggleClick.
 */
fun Context.trackToggleWithLabels(checked: Boolean, actionNameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        actionNameRes,
        nameRes
    )
}

/**
 * The same setting id is used as both the action and the name. Only the on/off label changes.
 */
fun Context.trackToggleDefault(checked: Boolean) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        R.string.hd_setting_item_install_and_downlaod,
        R.string.hd_setting_item_install_and_downlaod
    )
}

fun getStatusTextRes(enabled: Boolean): Int {
    // A false value gives statistic_to_expire rather than an "off" label.
    return if (enabled) R.string.status_text_enabled else R.string.statistic_to_expire
}

/**
 * Returns the same ids the toggle functions choose inline.
 */
fun getSwitchLabelRes(checked: Boolean): Int {
    return if (checked) R.string.hd_label_on else R.string.hd_label_off
}

/**
 * Same mapping as getSwitchLabelRes.
 */
fun getToggleLabelRes(checked: Boolean): Int {
    return if (checked) R.string.hd_label_on else R.string.hd_label_off
}

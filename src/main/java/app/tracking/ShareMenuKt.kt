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
 * Only indexes 2 and 4 have their own cashier name. Every other index, including 0 and negative
 * values, gets the default resource.
 */
fun getCashierNameRes(index: Int): Int {
    return when (index) {
        2 -> R.string.hd_util_aliTts_1
        4 -> R.string.hd_dialog_place
        else -> 2131888400
    }
}

/**
 * Each share menu type needs its own branch here. An unmapped type throws
 * NoWhenBranchMatchedException instead of falling back, so a new EnShareMenuType must be added to
 * this list.
 */
fun getShareNameRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareWeChat -> 2131888258
        EnShareMenuType.ShareQQ -> 2131888257
        EnShareMenuType.ShareFriends -> 2131888255
        EnShareMenuType.ShareMore -> 2131888256
        EnShareMenuType.ShareAudioFile -> 2131888252
        EnShareMenuType.ShareWord -> 2131887927
        EnShareMenuType.SharePdf -> 2131887922
        EnShareMenuType.ShareRecognizeText -> 2131887926
        EnShareMenuType.ShareVideo -> 2131887867
        EnShareMenuType.SharePrivateLink -> 2131888196
        EnShareMenuType.ShareLink -> 2131888101
        EnShareMenuType.ShareSrt -> 2131888011
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The match is exact and case-sensitive. Any unlisted or differently cased type string falls
 * through to the default title and does not fail.
 */
fun getTranslateTitleRes(mEnFileType: String): Int {
    return when (mEnFileType) {
        "RECORD_AND_TRANSLATING" -> R.string.hd_record_translate
        "RECORDER_PROMPT" -> R.string.hd_util_promptFile_1
        "RECORDER" -> R.string.hd_util_record_1
        "SIMULTANEOUS_INTERPRETATION" -> 2131888269
        "IMAGE_TO_TEXT" -> 2131887995
        "IMAGE_TO_AUDIO" -> 2131887994
        "TEXT_TO_VOICE" -> R.string.hd_calendar_text_to_voice
        "AUDIO_CONVERSION" -> R.string.hd_convert_text_1
        "AUDIO_COMPRESSION" -> R.string.hd_sharemodel_compress
        "AUDIO_CUT" -> R.string.hd_sharemodel_audio_cut
        "AUDIO_CHANGE_VOICE" -> R.string.hd_change_voive
        "AUDIO_MERGE" -> 2131887798
        "AUDIO_MIXING" -> R.string.hd_audio_mix_mute
        "AUDIO_PLAYBACK" -> R.string.hd_audio_playback
        "AUDIO_SPLIT" -> R.string.hd_audio_split
        "VIDEO_TO_AUDIO" -> R.string.hd_homepage_video_tool_video_audio
        "VIDEO_TO_TEXT" -> 2131888443
        "VIDEO_TO_SUBTITLE" -> 2131888437
        "AUDIO_STEREO_SURROUND" -> 2131888356
        "AUDIO_STEREO_SEPARATION" -> 2131888355
        "AUDIO_STEREO_SYNTHESIS" -> 2131888357
        "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.hd_humanVoiceSeparation
        "AUDIO_VOLUME_ADJUSTMENT" -> R.string.hd_volume_adjust
        "AUDIO_EXTRACT_APM" -> R.string.hd_audio_to_apm
        "AUDIO_VARIABLE_SPEED_MODULATION" -> R.string.hd_change_speed
        "AUDIO_FADEINOUT" -> R.string.hd_sharemodel_audio_fadeinout
        "VOICE_CHANGER_RECORDER" -> 2131888447
        "VOICE_TRANSLATE" -> R.string.statistic_voice_translate
        "AI_SUMMARY" -> R.string.ai_summary
        "AI_AUDIO_SUMMARY" -> R.string.ai_audio_summary
        "MULT_SPEAKER" -> R.string.func_mult_speaker
        "AI_POLISH" -> R.string.ai_polish
        "AI_VIDEO_SUMMARY" -> R.string.ai_video_summary
        else -> 2131888006
    }
}

/**
 * Only QQ, Friends and More have their own subtitle. Every other share type uses the default one.
 */
fun getShareSubtitleRes(type: EnShareMenuType): Int {
    return when (type) {
        EnShareMenuType.ShareQQ -> 2131888202
        EnShareMenuType.ShareFriends -> 2131887980
        EnShareMenuType.ShareMore -> R.string.hd_homepage_share_permanent_single_file_desc
        else -> 2131888455
    }
}

fun getAudioShareNameRes(mode: EnAudioShareMode): Int {
    return if (mode == EnAudioShareMode.PUBLIC_SHARE) R.string.hd_link else R.string.hd_share
}

/**
 * Only "ADD_FILE" and "VIDEO_TO_TEXT" map to their own source page. Every other file type is
 * reported as RECORD_AND_TRANSLATING.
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
    // Without an activity there is nothing to resolve strings from or open the cashier on, so the
    // call returns without doing anything.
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
 * The name comes from the cashier index rather than a resource id. The source page is always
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
    // getShareNameRes throws for an unmapped type before any string lookup or navigation, so an
    // unknown type never opens the cashier.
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

fun FileFragment.trackFileOperation(
    mMenuType: AudioMenuAction,
    fileExtItem: FileExtItem,
    nameRes: Int
) {
    val file = File(fileExtItem.filePath)
    // audioLength is in milliseconds and integer division truncates it, so 59999 ms reports 59
    // seconds.
    val seconds = (fileExtItem.audioLength / 1000).toInt()
    // The result only records whether the file is available right now, not whether the menu action
    // itself completed.
    val result = if (FileUtils2.isFileAvailable(file)) HdTaskResult.Success else HdTaskResult.Fail
    // 2131887909 marks an action that is not tracked
    val actionNameRes = when (mMenuType) {
        AudioMenuAction.AUDIO_SPLIT -> R.string.hd_audio_split
        AudioMenuAction.AUDIO_TO_CUT -> R.string.hd_sharemodel_audio_cut
        else -> 2131887909
    }
    // Only split and cut are reported and every other action returns without tracking. If the
    // fragment has no activity, nothing is sent either.
    if (actionNameRes != 2131887909) {
        activity?.trackFileEvent(actionNameRes, nameRes, HdIO.Input, file, seconds, result)
    }
}

fun Activity.trackTaskByType(index: Int) {
    when (index) {
        1 -> trackTask(R.string.hd_add_note)
        2 -> trackTask(R.string.hd_create)
        4 -> trackTask(R.string.hd_asr)
    }
}

fun Context.trackButtonClick(nameRes: Int) {
    trackHdEventButtonClick(this, 2131887944, R.string.hd_label_btn, nameRes)
}

fun Context.trackSwitchClick(checked: Boolean, nameRes: Int) {
    // The action name here is 2131887909, the same id that trackFileOperation filters out. In this
    // function it is sent without any check.
    trackToggleClick(checked, 2131887909, nameRes)
}

fun Context.trackToggleClick(checked: Boolean, actionNameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        actionNameRes,
        nameRes
    )
}

fun Context.trackFlagClick(checked: Boolean, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        R.string.hd_view,
        nameRes
    )
}

fun AudioReviewActivity.trackAudioReviewClick(nameRes: Int) {
    trackHdEventButtonClick(this, R.string.hd_label_btn, R.string.hd_view, nameRes)
}

/**
 * Unlike the other click helpers, no context is passed to the tracking call.
 */
fun AudioReviewFragment.trackAudioReviewFragmentClick(nameRes: Int) {
    trackHdEventButtonClick(
        R.string.hd_label_btn,
        R.string.hd_view,
        nameRes
    )
}

fun Context.trackToggleWithLabels(checked: Boolean, actionNameRes: Int, nameRes: Int) {
    trackHdEventButtonClick(
        this,
        if (checked) R.string.hd_label_on else R.string.hd_label_off,
        actionNameRes,
        nameRes
    )
}

/**
 * Both the action name and the name are the same install-and-download resource.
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
    return if (enabled) 2131887916 else 2131888389
}

fun getSwitchLabelRes(checked: Boolean): Int {
    return if (checked) R.string.hd_label_on else R.string.hd_label_off
}

/**
 * This returns exactly what getSwitchLabelRes returns for the same input.
 */
fun getToggleLabelRes(checked: Boolean): Int {
    return if (checked) R.string.hd_label_on else R.string.hd_label_off
}

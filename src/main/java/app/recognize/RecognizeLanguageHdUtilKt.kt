/*
 * Maps recognition languages to display-name string resources, opens the payment screen with a
 * title and message chosen per feature, and sends button, tab and language-switch analytics
 * events. Every cashier function resolves its title through getTranslateTitleRes and picks a
 * message resource. It then hands both strings to CashierNavigator.startPayLocalAt, together with
 * buildPayTitle() and the RECORD_AND_TRANSLATING source page, so the functions differ only in how
 * title and message are chosen. getLanguageNameRes serves both getLanguageDisplayName and
 * trackTabClick, so a change to its mapping changes the visible name and the tracked label
 * together.
 */
package app.recognize

import android.app.Activity
import android.content.Context
import app.navigation.CashierNavigator
import app.subtitle.span.Feature
import app.tracking.getTranslateTitleRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventTabButtonClickId
import com.solnero.androidrecorder.function.statistics.shence.trackTask

/**
 * Resolves the resource through getLanguageNameRes, so any language not listed there shows the
 * Config_zh text.
 */
fun Context.getLanguageDisplayName(language: EnRecognizeLanguage): String {
    return this.getString(getLanguageNameRes(language))
}

fun Context.getLanguageNameRes(language: EnRecognizeLanguage): Int {
    // ZH, and any value missing from this when, including one newly added to EnRecognizeLanguage,
    // falls to else and gets Config_zh. A new language must be listed here, or it is both shown
    // and tracked under that name.
    return when (language) {
        EnRecognizeLanguage.EN -> R.string.Config_en
        EnRecognizeLanguage.JA -> R.string.Config_ja
        EnRecognizeLanguage.YUE -> R.string.Config_yue
        EnRecognizeLanguage.SCH -> R.string.Config_sch_prefix
        EnRecognizeLanguage.ES -> R.string.Config_es
        EnRecognizeLanguage.AR -> R.string.Config_ar
        EnRecognizeLanguage.KK -> R.string.Config_kk
        EnRecognizeLanguage.KO -> R.string.Config_ko
        EnRecognizeLanguage.RU -> R.string.Config_ru
        EnRecognizeLanguage.FR -> R.string.Config_fr
        EnRecognizeLanguage.VI -> R.string.Config_vi
        EnRecognizeLanguage.FIL -> R.string.Config_fil
        EnRecognizeLanguage.ID -> R.string.Config_id
        EnRecognizeLanguage.HI -> R.string.Config_hi
        EnRecognizeLanguage.TH -> R.string.Config_th
        EnRecognizeLanguage.IT -> R.string.Config_it
        EnRecognizeLanguage.DE -> R.string.Config_de
        EnRecognizeLanguage.MS -> R.string.Config_ms
        EnRecognizeLanguage.TA -> R.string.Config_ta
        EnRecognizeLanguage.PT -> R.string.Config_pt
        EnRecognizeLanguage.TR -> R.string.Config_tr
        EnRecognizeLanguage.PL -> R.string.Config_pl
        EnRecognizeLanguage.UK -> R.string.Config_uk
        EnRecognizeLanguage.RO -> R.string.Config_ro
        EnRecognizeLanguage.NL -> R.string.Config_nl
        EnRecognizeLanguage.EL -> R.string.Config_el
        EnRecognizeLanguage.HU -> R.string.Config_hu
        EnRecognizeLanguage.JV -> R.string.Config_jv
        EnRecognizeLanguage.BN -> R.string.Config_bn
        EnRecognizeLanguage.MY -> R.string.Config_my
        EnRecognizeLanguage.LO -> R.string.Config_lo
        EnRecognizeLanguage.SW -> R.string.Config_sw
        EnRecognizeLanguage.AZ -> R.string.Config_az
        EnRecognizeLanguage.FA -> R.string.Config_fa
        EnRecognizeLanguage.SI -> R.string.Config_si
        EnRecognizeLanguage.CA -> R.string.Config_ca
        EnRecognizeLanguage.KM -> R.string.Config_km
        EnRecognizeLanguage.HE -> R.string.Config_he
        EnRecognizeLanguage.HR -> R.string.Config_hr
        EnRecognizeLanguage.HA -> R.string.Config_ha
        EnRecognizeLanguage.MR -> R.string.Config_mr
        EnRecognizeLanguage.TE -> R.string.Config_te
        EnRecognizeLanguage.PA -> R.string.Config_pa
        EnRecognizeLanguage.SV -> R.string.Config_sv
        EnRecognizeLanguage.BG -> R.string.Config_bg
        EnRecognizeLanguage.DA -> R.string.Config_da
        EnRecognizeLanguage.NO -> R.string.Config_no
        EnRecognizeLanguage.KN -> R.string.Config_kn
        EnRecognizeLanguage.ML -> R.string.Config_ml
        EnRecognizeLanguage.CS -> R.string.Config_cs
        EnRecognizeLanguage.UR -> R.string.Config_ur
        EnRecognizeLanguage.NE -> R.string.Config_ne
        EnRecognizeLanguage.MN -> R.string.Config_mn
        EnRecognizeLanguage.UZ -> R.string.Config_uz
        EnRecognizeLanguage.HBFY -> R.string.HBFY
        EnRecognizeLanguage.MNH -> R.string.MNHuayu
        EnRecognizeLanguage.SHH -> R.string.SHH
        EnRecognizeLanguage.SXFY -> R.string.SXFY
        EnRecognizeLanguage.HNFY -> R.string.HNFY
        EnRecognizeLanguage.SXH -> R.string.SXH
        EnRecognizeLanguage.DBFY -> R.string.DBFY
        EnRecognizeLanguage.TJFY -> R.string.TJFY
        EnRecognizeLanguage.GSFY -> R.string.GSFY
        EnRecognizeLanguage.GZFY -> R.string.GZFY
        EnRecognizeLanguage.YNFY -> R.string.YNFY
        EnRecognizeLanguage.JXFY -> R.string.JXFY
        EnRecognizeLanguage.GXFY -> R.string.GXFY
        EnRecognizeLanguage.NXFY -> R.string.NXFY
        EnRecognizeLanguage.HNH -> R.string.HNH
        EnRecognizeLanguage.SDFY -> R.string.SDFY
        EnRecognizeLanguage.SZFY -> R.string.SZFY
        EnRecognizeLanguage.ZJFY -> R.string.ZJFY
        EnRecognizeLanguage.WWEY -> R.string.WWEY
        else -> R.string.Config_zh
    }
}

/**
 * audio2TextType goes straight to getString, so it must be a string resource id; mEnFileType only
 * chooses the title.
 */
fun Activity.showFileCashier(mEnFileType: String, audio2TextType: Int) {
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(getTranslateTitleRes(mEnFileType)),
        this.getString(audio2TextType),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun Activity.showTranslateCashier(mEnTranslateType: String, changeToPay: Boolean) {
    val titleRes = getTranslateTitleRes(mEnTranslateType)
    // Example: changeToPay true shows AddAudioTranslate_vip_10 and false shows statistic_to_text;
    // the title is the same either way.
    val messageRes = if (changeToPay) R.string.AddAudioTranslate_vip_10 else R.string.statistic_to_text
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(titleRes),
        this.getString(messageRes),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * For the same argument this produces the same title and message as showSpeechRecognitionCashier.
 */
fun Activity.showSpeechToTextCashier(mEnTranslateType: String) {
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(getTranslateTitleRes(mEnTranslateType)),
        this.getString(R.string.statistic_to_text),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Same flow as the other cashiers, with the import-subtitle message.
 */
fun Activity.showImportCashier(mEnTranslateType: String) {
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(getTranslateTitleRes(mEnTranslateType)),
        this.getString(R.string.statistic_import_subtitle),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun Activity.showSpeechRecognitionCashier(mEnTranslateType: String) {
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(getTranslateTitleRes(mEnTranslateType)),
        this.getString(R.string.statistic_to_text),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * With paySignal, VIDEO_TO_TEXT records the video task and every other type records nothing.
 * Without paySignal, the audio task is always recorded.
 */
fun Context.trackTaskStart(paySignal: Boolean, mEnTranslateType: String) {
    if (paySignal) {
        // This is a plain string comparison, so the type must match "VIDEO_TO_TEXT" exactly, case
        // included.
        if (mEnTranslateType == "VIDEO_TO_TEXT") {
            trackTask(R.string.s_play_task_accomplish_video)
        }
    } else {
        trackTask(R.string.s_play_task_accomplish_audio)
    }
}

fun Activity.showAudioToTextCashier(
    mEnFileType: String,
    audio2TextType: Feature,
    isShowWxNotice: Boolean = false
) {
    // When isShowWxNotice is true, the title becomes WX_Share_Wechat and the message
    // AddAudioTranslate_vip_10, whatever mEnFileType and audio2TextType are.
    var titleRes = getTranslateTitleRes(mEnFileType)
    if (isShowWxNotice) {
        titleRes = R.string.WX_Share_Wechat
    }
    // The when has no else branch, so adding a Feature value stops compilation here until that
    // value gets a message branch.
    val messageRes = if (isShowWxNotice) {
        R.string.AddAudioTranslate_vip_10
    } else when (audio2TextType) {
        Feature.AI_SUMMARY -> R.string.AudioTransRecognizeAdd_vip_1
        Feature.AI_POLISH -> R.string.AudioTransRecognizeAdd_vip
        Feature.SPEECH_RECOGNITION -> R.string.statistic_to_text
    }
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(titleRes),
        this.getString(messageRes),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

fun Activity.showDetailTranslateCashier(mEnTranslateType: String) {
    CashierNavigator.startPayLocalAt(
        this,
        this.getString(getTranslateTitleRes(mEnTranslateType)),
        this.getString(R.string.statistic_audio_detail_text_translate),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}

/**
 * Passes Page_real_time_translation as both of the first two ids, so every button sent through
 * this helper is reported under that one page.
 */
fun Context.trackButtonClick(buttonName: Int) {
    trackHdEventButtonClick(
        this, R.string.Page_real_time_translation, R.string.Page_real_time_translation, buttonName
    )
}

fun Context.trackTabClick(tabIndex: Int, language: EnRecognizeLanguage) {
    // Example: tabIndex 0 records MT_from_tab and 1 records MT_to_tab; any other value, negative
    // ones included, records MT_left_pull.
    val position = when (tabIndex) {
        0 -> R.string.MT_from_tab
        1 -> R.string.MT_to_tab
        else -> R.string.MT_left_pull
    }
    // The language is reported through getLanguageNameRes, so languages not listed there are
    // logged as Config_zh.
    trackHdEventTabButtonClickId(
        R.string.MT_page1,
        R.string.MT_page,
        getLanguageNameRes(language),
        position
    )
}

fun Context.trackLanguageSwitch(toLanguage: EnRecognizeLanguage) {
    // Only ZH, EN, JA, YUE, SCH and ES send an event; a switch to any other language is not
    // tracked.
    when (toLanguage) {
        EnRecognizeLanguage.ZH -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.MT_page_jt
        )
        EnRecognizeLanguage.EN -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.RE_English
        )
        EnRecognizeLanguage.JA -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.RE_japanese
        )
        EnRecognizeLanguage.YUE -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.MT_page_yue
        )
        EnRecognizeLanguage.SCH -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.RE_slightly_chinese
        )
        EnRecognizeLanguage.ES -> trackHdEventButtonClick(
            this, R.string.MT_page1, R.string.MT_page1, R.string.RE_Spanish
        )
        else -> {}
    }
}

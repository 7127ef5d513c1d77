/*
 * Groups record-translation helpers. One opens the cashier screen with a title derived from the
 * translate type, one reports the recognition language chosen on a tab, and one sends a plain
 * button click built from three string resources.
 */
package app.recognize

import android.app.Activity
import android.content.Context
import app.navigation.CashierNavigator
import com.solnero.androidrecorder.R
import app.tracking.getTranslateTitleRes
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventTabButtonClickId
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsUtil
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties

// 录音翻译埋点工具，集中处理购买入口与语言埋点。

/**
 * 录音翻译购买埋点与跳转。
 */
fun Activity.trackRecordTranslateBuy(
    mEnTranslateType: String
) {
    val title = getString(
        getTranslateTitleRes(mEnTranslateType)
    )

    // The source page is always RECORD_AND_TRANSLATING and the button label is always the buy
    // string, so only the title depends on mEnTranslateType.
    CashierNavigator.startPayLocalAt(
        this,
        title,
        getString(R.string.record_translation_button_buy),
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.RECORD_AND_TRANSLATING
    )
}


/**
 * 识别语言埋点（区分原文/译文）。
 */
fun Context.trackRecognizeLanguage(
    tabIndex: Int,
    language: EnRecognizeLanguage
) {
    // Only indexes 0 and 1 have their own tab labels; any other index, including negatives, is
    // reported under the english string, so tabIndex 2 becomes english.
    val tabNameRes = when (tabIndex) {
        0 -> R.string.file_detail_trans_cant
        1 -> R.string.file_detail_trans_can
        else -> R.string.english
    }

    trackHdEventTabButtonClickId(
        R.string.note_real_time_speech_recognition,
        R.string.statistic_language_choice,
        getLanguageNameRes(language),
        tabNameRes
    )
}

/**
 * 简单按钮点击埋点（标题、自定义标识与名称均为字符串资源ID）。
 */
fun trackClickWithNames(context: Context?, titleRes: Int, anameRes: Int, nameRes: Int) {
    context ?: return

    val title = context.getString(titleRes)
    val name = context.getString(nameRes)
    // Unlike the ButtonClickTracker variants, there is no -1 sentinel here, so anameRes must be a
    // real resource id; hd_module and hd_tab_name stay unset.
    val aname = context.getString(anameRes)

    HdClick().also {
        it.hd_title = title
        it.hd_name = name
        it.hd_aname = aname
        it.hd_click_type = HdClickType.Button
    }.also {
        HdSensorsUtil.trackHdEventClick(it, HdContextProperties())
    }
}

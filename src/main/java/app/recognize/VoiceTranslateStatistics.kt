/*
 * Groups voice-translation helpers. One opens the cashier screen with a title from the translate
 * type and the cashier name supplied by the caller. The other reports a source and target language
 * pair as a single "source-target" label.
 */
package app.recognize

import android.app.Activity
import android.content.Context
import app.navigation.CashierNavigator
import com.solnero.androidrecorder.R
import app.tracking.getTranslateTitleRes
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.country.LanguageDisplayHelper

// 语音翻译相关埋点工具，集中处理购买入口与语言组合埋点。

/**
 * 语音翻译购买埋点与跳转。
 */
fun Activity.trackVoiceTranslateBuy(
    mEnTranslateType: String,
    hdCashierName: String
) {
    val title = getString(
        getTranslateTitleRes(mEnTranslateType)
    )
    // The source page is always VOICE_TRANSLATE, and hdCashierName is forwarded unchanged as the
    // button label.
    CashierNavigator.startPayLocalAt(
        this,
        title,
        hdCashierName,
        CashierNavigator.buildPayTitle(),
        EnBuySourcePage.VOICE_TRANSLATE
    )
}

/**
 * 语音翻译语言组合埋点（如 “中文-英语”）。
 */
fun Context.trackVoiceTranslateLanguages(
    sourceLanguage: String,
    destLanguage: String,
    hdName: Int
) {
    val helper = LanguageDisplayHelper()
    val srcCountry = helper.parseCountry(sourceLanguage)
    val destCountry = helper.parseCountry(destLanguage)
    
    // Both language codes go through parseCountry and then getLanguageNameResId, so the label is
    // built from display names; for example, "中文" and "英语" give "中文-英语".
    val srcDisplayName = getString(helper.getLanguageNameResId(srcCountry))
    val destDisplayName = getString(helper.getLanguageNameResId(destCountry))
    
    // If either display name resolves to an empty string, nothing is reported.
    if (srcDisplayName.isEmpty() || destDisplayName.isEmpty()) return
    trackHdEventButtonClick(
        this,
        getString(R.string.statistic_voice_translate),
        "$srcDisplayName-$destDisplayName",
        getString(hdName)
    )
}

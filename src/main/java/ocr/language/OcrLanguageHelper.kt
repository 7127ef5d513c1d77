/*
 * Maps OCR language enum values to string resource IDs for display. A null language gets the same
 * text as CHN_ENG. getDisplayName resolves the ID to text through a Context, while toUiModel
 * stores the raw ID in the UI model and leaves resolving to the caller.
 */
package ocr.language

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.feature.ocr.domain.model.OcrLanguageEn
import com.solnero.androidrecorder.feature.ocr.presentation.ui.model.OcrLanguageUIModel

object OcrLanguageHelper {
    /**
     * 获取Language的支持语言对应的字符串资源ID
     * @param language Language枚举
     * @return 对应的字符串资源ID
     */
    fun getDisplayNameResId(language: OcrLanguageEn?): Int {
        // This when is used as an expression and has no else branch, so it must cover every
        // OcrLanguageEn constant plus null. A new enum value will not compile until it gets a
        // branch here.
        return when (language) {
            OcrLanguageEn.CHN_ENG -> R.string.ocr_language_chn_eng
            OcrLanguageEn.ENG -> R.string.english
            OcrLanguageEn.POR -> R.string.portuguese
            OcrLanguageEn.FRE -> R.string.french
            OcrLanguageEn.GER -> R.string.german
            OcrLanguageEn.ITA -> R.string.italian
            OcrLanguageEn.SPA -> R.string.spanish
            OcrLanguageEn.RUS -> R.string.russian
            OcrLanguageEn.JAP -> R.string.japanese
            OcrLanguageEn.KOR -> R.string.korean
            OcrLanguageEn.VIE -> R.string.vietnam
            OcrLanguageEn.MAY -> R.string.malay
            OcrLanguageEn.HOL -> R.string.dutch
            OcrLanguageEn.SWE -> R.string.swedish
            OcrLanguageEn.FIN -> R.string.finnish
            OcrLanguageEn.DAN -> R.string.danish
            OcrLanguageEn.NOR -> R.string.norwegian
            OcrLanguageEn.HUN -> R.string.hungarian
            OcrLanguageEn.THA -> R.string.thai
            OcrLanguageEn.LAT -> R.string.latin
            null -> R.string.ocr_language_chn_eng
        }
    }

    fun getDisplayName(context: Context, language: OcrLanguageEn?): String {
        // Null recurses once with CHN_ENG, which ends at the same resource that
        // getDisplayNameResId returns for null.
        language ?: return getDisplayName(context, OcrLanguageEn.CHN_ENG)
        return context.getString(getDisplayNameResId(language))
    }

    /**
     * displayName receives a resource ID, not text, so the UI must resolve it with getString.
     * isSelect defaults to unselected.
     */
    fun toUiModel(
        languageEn: OcrLanguageEn,
        isSelect: Boolean = false
    ): OcrLanguageUIModel {
        return OcrLanguageUIModel(
            language = languageEn,
            displayName = getDisplayNameResId(languageEn),
            isSelect = isSelect
        )
    }
}

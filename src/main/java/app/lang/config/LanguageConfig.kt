/*
 * Derives per-mode storage keys for the hot-country list and the left and right languages, and
 * holds a fixed array of hot countries. Each key getter switches on the TranslateConfigType given
 * at construction. Audio-review mode gets an "AudioReview." prefix and simultaneous-interpretation
 * mode gets "SimInter.", while every other type, VoiceTranslateConfig included, gets the bare key.
 * The getters recompute on each read and keep no state.
 */
package app.lang.config

import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnLanguageCountry.*

class LanguageConfig(val type: TranslateConfigType) {
    // Example: SimInterpretationConfig yields "SimInter.hot_country", and VoiceTranslateConfig
    // falls to else and yields "hot_country".
    val hotCountryKey get() = when (type) {
        TranslateConfigType.AudioReviewTranslateConfig -> {
            "AudioReview.hot_country"
        }
        TranslateConfigType.SimInterpretationConfig -> {
            "SimInter.hot_country"
        }
        else -> {
            "hot_country"
        }
    }

    // Unlike the keys, this array does not depend on type, and each LanguageConfig instance builds
    // its own array when it is constructed.
    val hotCountries: Array<EnLanguageCountry> = arrayOf(
            AR_EG,
            AZ_AZ,
            BG_BG,
            PL_PL,
            FA_FA,
            DA_DK,
            DE_DE,
            RU_RU,
            FR_FR,
            FIL_FIL,
            KM_KH,
            KK_KZ,
            KO_KR,
            HA_BF,
            NL_NL,
            CA_ES,
            CS_CZ,
            KN_IN,
            HR_HR,
            LO_LA,
            RO_RO,
            MR_IN,
            ML_IN,
            MS_MY,
            MN_MN,
            BN_BD,
            MY_MM,
            NE_BT,
            NB_NO,
            PA_PA,
            PT_PT,
            JA_JP,
            SV_SE,
            SI_LK,
            SW_KE,
            TE_IN,
            TA_IN,
            TH_TH,
            TR_TR,
            UR_IN,
            UK_MD,
            UZ_AF,
            ES_MX,
            HE_IL,
            EL_GR,
            HU_HU,
            IT_IT,
            HI_IN,
            ID_ID,
            EN_GB,
            VI_VN,
            JV_ID,
            ZH_CN
    )

    val leftLanguageKey get() = when (type) {
        TranslateConfigType.AudioReviewTranslateConfig -> {
            "AudioReview.LEFT_LANGUAGE"
        }
        TranslateConfigType.SimInterpretationConfig -> {
            "SimInter.LEFT_LANGUAGE"
        }
        else -> {
            "LEFT_LANGUAGE"
        }
    }

    // Follows the same prefix rule as leftLanguageKey, so within one mode the two keys differ only
    // in their suffix.
    val rightLanguageKey get() = when (type) {
        TranslateConfigType.AudioReviewTranslateConfig -> {
            "AudioReview.RIGHT_LANGUAGE"
        }
        TranslateConfigType.SimInterpretationConfig -> {
            "SimInter.RIGHT_LANGUAGE"
        }
        else -> {
            "RIGHT_LANGUAGE"
        }
    }

    companion object Companion

}

/*
 * Maps each EnLanguageCountry constant to the per-language data the app needs: an Android string
 * resource id for its name, a literal native-script name, a flag resource name, a translation
 * code, a TTS code, a speech key and two short UI texts. Most lookups are a single when block
 * whose else branch throws a plain Exception. The exceptions are the two resource-id tables, which
 * return R.string.text_unknown and leave the throw to getLanguageName and getLanguageDisplayName.
 * fillLanguageBean pulls six of these lookups together into one LanguageBean, and
 * getTranslateServer picks a server by probing getSpeechKey. parseCountry reverses
 * getTranslateCode.
 */
package com.solnero.androidrecorder.view.dialog.country

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnLanguageCountry
import com.solnero.androidrecorder.data.enums.EnTranslateServer
import com.solnero.androidrecorder.data.items.LanguageBean

/**
 * Holds no fields, so every method depends only on its arguments, and any instance gives the same
 * results. Adding a language means adding a branch to each table it must pass through, or the
 * matching lookup throws at runtime rather than failing to compile.
 */
class LanguageDisplayHelper {

    /**
     * Writes six fields of the caller's bean in place and returns nothing. The constant must be
     * configured in getNativeName, getFlagName, getTranslateCode, getTtsCode and getDoneText,
     * because each of those throws for an unlisted constant. getSpeakPrompt and the resource-id
     * lookups are not part of this fill, so callers that need them call them separately.
     */
    fun fillLanguageBean(languageBean: LanguageBean, languageCode: EnLanguageCountry) {
        // Assigned before any lookup runs. If a later getter throws, the bean is left
        // half-updated: the new languagecode alongside the previous values of the remaining
        // fields. The fields after the failing line are not cleared.
        languageBean.languagecode = languageCode.value
        // Takes the literal native-script name from getNativeName rather than a string resource,
        // so this value stays the same whatever locale the app is running in.
        languageBean.languageShot = getNativeName(languageCode)
        languageBean.flagId = getFlagName(languageCode)
        // Stores the short code from getTranslateCode, for example "yue" for ZH_HK. parseCountry
        // turns that code back into the same constant, so the two tables must change together for
        // a round trip to hold.
        languageBean.fanyiCode = getTranslateCode(languageCode)
        // For most constants the TTS code is the constant's own value. ZH_HK is the one case that
        // gets ZH_CN's value instead, so a ZH_HK bean and a ZH_CN bean end up with equal ttsCode.
        languageBean.ttsCode = getTtsCode(languageCode)
        // Fills done with a literal word for the language; ZH_TW, ZH_HK and ZH_CN all receive the
        // same text.
        languageBean.done = getDoneText(languageCode)
    }


    /**
     * Resolves the localized name through getLanguageNameResId and Context.getString, so the
     * result follows the app's current resource configuration. Constants missing from that table
     * come back as the text_unknown sentinel and are turned into an exception here rather than
     * shown as text. ZH_TW is such a case, so getLanguageName(context, ZH_TW) throws.
     */
    fun getLanguageName(context: Context, enLanguageCountry: EnLanguageCountry): String {
        val languageNameIds = getLanguageNameResId(enLanguageCountry)
        // R.string.text_unknown is used as a "not configured" marker, not as a display value. Any
        // mapped id, even one whose text reads as unknown, passes this check.
        if (languageNameIds == R.string.text_unknown) {
            // A plain Exception rather than a specific subtype, so callers must catch Exception to
            // handle an unconfigured language.
            throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        } else {
            return context.getString(
                languageNameIds
            )
        }
    }

    /**
     * Same flow as getLanguageName, but reads the lan_2_ resource set through the private
     * getLanguageDisplayResId. TE_IN and TA_IN resolve to the same Config_te and Config_ta strings
     * in both methods, so for those two the results are equal.
     */
    fun getLanguageDisplayName(context: Context, enLanguageCountry: EnLanguageCountry): String {
        val languageNameIds = getLanguageDisplayResId(enLanguageCountry)
        if (languageNameIds == R.string.text_unknown) {
            throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        } else {
            return context.getString(
                languageNameIds
            )
        }
    }

    //有阿里识别 appkey 的语言使用阿里，否则使用微软
    fun getTranslateServer(enLanguageCountry: EnLanguageCountry): EnTranslateServer {
        // Uses getSpeechKey only as a membership test: a constant with a key there counts as
        // supported by EnTranslateServer.ALIBABA.
        try {
            // The returned key is discarded. Only whether the call returns or throws decides the
            // result.
            this.getSpeechKey(enLanguageCountry)
        } catch (e: Exception) {
            return EnTranslateServer.MICROSOFT
        }
        // Reached only when getSpeechKey returned a value. Adding or removing a getSpeechKey
        // branch therefore moves that language between the two servers without any change here.
        return EnTranslateServer.ALIBABA
    }

    /**
     * Private and reached only through fillLanguageBean. It throws for unlisted constants, which
     * makes fillLanguageBean throw too.
     */
    private fun getTtsCode(country: EnLanguageCountry): String {
        return when (country) {

            // Every constant in this group maps to its own value unchanged. ZH_HK is deliberately
            // absent from the group because it needs the ZH_CN value.
            EnLanguageCountry.ZH_TW,
            EnLanguageCountry.AR_EG,
            EnLanguageCountry.VI_VN,
            EnLanguageCountry.NL_NL,
            EnLanguageCountry.EN_GB,
            EnLanguageCountry.FR_FR,
            EnLanguageCountry.DE_DE,
            EnLanguageCountry.HI_IN,
            EnLanguageCountry.IT_IT,
            EnLanguageCountry.JA_JP,
            EnLanguageCountry.KM_KH,
            EnLanguageCountry.KK_KZ,
            EnLanguageCountry.KO_KR,
            EnLanguageCountry.MS_MY,
            EnLanguageCountry.NE_BT,
            EnLanguageCountry.PL_PL,
            EnLanguageCountry.FA_FA,
            EnLanguageCountry.PT_PT,
            EnLanguageCountry.ZH_CN,
            EnLanguageCountry.RU_RU,
            EnLanguageCountry.ES_MX,
            EnLanguageCountry.TA_IN,
            EnLanguageCountry.TR_TR,
            EnLanguageCountry.FIL_FIL,
            EnLanguageCountry.HA_BF,
            EnLanguageCountry.ID_ID,
            EnLanguageCountry.DA_DK,
            EnLanguageCountry.CA_ES,
            EnLanguageCountry.CS_CZ,
            EnLanguageCountry.BG_BG,
            EnLanguageCountry.AZ_AZ,
            EnLanguageCountry.BN_BD,
            EnLanguageCountry.HR_HR,
            EnLanguageCountry.TE_IN,
            EnLanguageCountry.KN_IN,
            EnLanguageCountry.ML_IN,
            EnLanguageCountry.LO_LA,
            EnLanguageCountry.MR_IN,
            EnLanguageCountry.MN_MN,
            EnLanguageCountry.NB_NO,
            EnLanguageCountry.PA_PA,
            EnLanguageCountry.RO_RO,
            EnLanguageCountry.SV_SE,
            EnLanguageCountry.SI_LK,
            EnLanguageCountry.SW_KE,
            EnLanguageCountry.TH_TH,
            EnLanguageCountry.UK_MD,
            EnLanguageCountry.UR_IN,
            EnLanguageCountry.UZ_AF,
            EnLanguageCountry.HE_IL,
            EnLanguageCountry.EL_GR,
            EnLanguageCountry.HU_HU,
            EnLanguageCountry.JV_ID,
            EnLanguageCountry.MY_MM -> {
                // Returns the enum's own value, so for these constants ttsCode equals languagecode
                // after fillLanguageBean.
                country.value
            }

            // ZH_HK is not given a TTS code of its own. It borrows ZH_CN's value, so speech output
            // for ZH_HK uses the same code as ZH_CN.
            EnLanguageCountry.ZH_HK -> {
                EnLanguageCountry.ZH_CN.value
            }

            else -> {
                // Thrown for any constant outside the two branches above, and passed up through
                // fillLanguageBean unchanged.
                throw Exception("未配置的语言，请添加 tts code")
            }
        }
    }

    //阿里语音识别 appkey
    fun getSpeechKey(enLanguageCountry: EnLanguageCountry): String {
        // Returns one fixed string per configured constant. Besides supplying the key to callers,
        // the branch list is the data that getTranslateServer probes to choose a server. ZH_TW has
        // no branch here, while ZH_HK does.
        return when (enLanguageCountry) {

            // Each branch returns a literal that is compiled into the class. Changing a value
            // affects only callers that use the returned key, not server selection, which looks
            // only at whether a branch exists.
            EnLanguageCountry.AR_EG -> "YOUR_ALIYUN_APPKEY_AR_EG"
            EnLanguageCountry.NL_NL -> "YOUR_ALIYUN_APPKEY_NL_NL"
            EnLanguageCountry.DE_DE -> "YOUR_ALIYUN_APPKEY_DE_DE"
            EnLanguageCountry.EN_GB -> "YOUR_ALIYUN_APPKEY_EN_GB"
            EnLanguageCountry.FR_FR -> "YOUR_ALIYUN_APPKEY_FR_FR"
            EnLanguageCountry.IT_IT -> "YOUR_ALIYUN_APPKEY_IT_IT"
            EnLanguageCountry.JA_JP -> "YOUR_ALIYUN_APPKEY_JA_JP"
            EnLanguageCountry.KM_KH -> "YOUR_ALIYUN_APPKEY_KM_KH"
            EnLanguageCountry.KK_KZ -> "YOUR_ALIYUN_APPKEY_KK_KZ"
            EnLanguageCountry.KO_KR -> "YOUR_ALIYUN_APPKEY_KO_KR"
            EnLanguageCountry.MS_MY -> "YOUR_ALIYUN_APPKEY_MS_MY"
            EnLanguageCountry.NE_BT -> "YOUR_ALIYUN_APPKEY_NE_BT"
            EnLanguageCountry.PL_PL -> "YOUR_ALIYUN_APPKEY_PL_PL"
            EnLanguageCountry.FA_FA -> "YOUR_ALIYUN_APPKEY_FA_FA"
            EnLanguageCountry.PT_PT -> "YOUR_ALIYUN_APPKEY_PT_PT"
            EnLanguageCountry.ZH_CN -> "YOUR_ALIYUN_APPKEY_ZH_CN"
            EnLanguageCountry.RU_RU -> "YOUR_ALIYUN_APPKEY_RU_RU"
            EnLanguageCountry.ES_MX -> "YOUR_ALIYUN_APPKEY_ES_MX"
            EnLanguageCountry.HI_IN -> "YOUR_ALIYUN_APPKEY_HI_IN"
            EnLanguageCountry.TA_IN -> "YOUR_ALIYUN_APPKEY_TA_IN"
            EnLanguageCountry.TR_TR -> "YOUR_ALIYUN_APPKEY_TR_TR"
            EnLanguageCountry.UZ_AF -> "YOUR_ALIYUN_APPKEY_UZ_AF"
            EnLanguageCountry.FIL_FIL -> "YOUR_ALIYUN_APPKEY_FIL_FIL"
            EnLanguageCountry.HA_BF -> "YOUR_ALIYUN_APPKEY_HA_BF"
            EnLanguageCountry.ID_ID -> "YOUR_ALIYUN_APPKEY_ID_ID"
            EnLanguageCountry.DA_DK -> "YOUR_ALIYUN_APPKEY_DA_DK"
            EnLanguageCountry.CA_ES -> "YOUR_ALIYUN_APPKEY_CA_ES"
            EnLanguageCountry.CS_CZ -> "YOUR_ALIYUN_APPKEY_CS_CZ"
            EnLanguageCountry.BG_BG -> "YOUR_ALIYUN_APPKEY_BG_BG"
            EnLanguageCountry.AZ_AZ -> "YOUR_ALIYUN_APPKEY_AZ_AZ"
            // ZH_HK has its own key, unlike getTtsCode, where it borrows ZH_CN's value.
            EnLanguageCountry.ZH_HK -> {
                "YOUR_ALIYUN_APPKEY_ZH_HK"
            }
            EnLanguageCountry.LO_LA -> "YOUR_ALIYUN_APPKEY_LO_LA"
            EnLanguageCountry.HE_IL -> "YOUR_ALIYUN_APPKEY_HE_IL"
            EnLanguageCountry.UR_IN -> "YOUR_ALIYUN_APPKEY_UR_IN"
            EnLanguageCountry.HU_HU -> "YOUR_ALIYUN_APPKEY_HU_HU"
            EnLanguageCountry.VI_VN -> "YOUR_ALIYUN_APPKEY_VI_VN"
            EnLanguageCountry.BN_BD -> "YOUR_ALIYUN_APPKEY_BN_BD"
            EnLanguageCountry.HR_HR -> "YOUR_ALIYUN_APPKEY_HR_HR"
            EnLanguageCountry.EL_GR -> "YOUR_ALIYUN_APPKEY_EL_GR"
            EnLanguageCountry.KN_IN -> "YOUR_ALIYUN_APPKEY_KN_IN"
            EnLanguageCountry.ML_IN -> "YOUR_ALIYUN_APPKEY_ML_IN"
            EnLanguageCountry.MY_MM -> "YOUR_ALIYUN_APPKEY_MY_MM"
            EnLanguageCountry.MR_IN -> "YOUR_ALIYUN_APPKEY_MR_IN"
            EnLanguageCountry.MN_MN -> "YOUR_ALIYUN_APPKEY_MN_MN"
            EnLanguageCountry.NB_NO -> "YOUR_ALIYUN_APPKEY_NB_NO"
            EnLanguageCountry.PA_PA -> "YOUR_ALIYUN_APPKEY_PA_PA"
            EnLanguageCountry.RO_RO -> "YOUR_ALIYUN_APPKEY_RO_RO"
            EnLanguageCountry.SV_SE -> "YOUR_ALIYUN_APPKEY_SV_SE"
            EnLanguageCountry.SW_KE -> "YOUR_ALIYUN_APPKEY_SW_KE"
            EnLanguageCountry.TE_IN -> "YOUR_ALIYUN_APPKEY_TE_IN"
            EnLanguageCountry.JV_ID -> "YOUR_ALIYUN_APPKEY_JV_ID"
            EnLanguageCountry.TH_TH -> "YOUR_ALIYUN_APPKEY_TH_TH"
            EnLanguageCountry.UK_MD -> "YOUR_ALIYUN_APPKEY_UK_MD"
            EnLanguageCountry.SI_LK -> "YOUR_ALIYUN_APPKEY_SI_LK"
            else -> throw Exception("未配置的语言，请确认该语言使用阿里识别引擎")
        }
    }

    //国旗资源名称
    fun getFlagName(value: EnLanguageCountry):String{
        // Returns a resource name string, not a resource id, which fillLanguageBean stores in
        // flagId. Whatever turns this name into a drawable must find a matching resource, because
        // this table performs no check.
        return when(value){
            EnLanguageCountry.AR_EG -> "yu_ar_eg"
            EnLanguageCountry.NL_NL -> "yu_helanyu"
            EnLanguageCountry.DE_DE -> "yu_deyu"
            EnLanguageCountry.EN_GB -> "yu_englishyu"
            EnLanguageCountry.FR_FR -> "yu_fayu"
            EnLanguageCountry.IT_IT -> "yu_yidaliyu"
            EnLanguageCountry.JA_JP -> "yu_riyu"
            EnLanguageCountry.KM_KH -> "yu_gaomianyu"
            EnLanguageCountry.KK_KZ -> "yu_hasakeyu"
            EnLanguageCountry.KO_KR -> "yu_hanyu"
            EnLanguageCountry.MS_MY -> "yu_ms_my"
            EnLanguageCountry.NE_BT -> "yu_niboeryu"
            EnLanguageCountry.PL_PL -> "yu_bolanyu"
            EnLanguageCountry.FA_FA -> "yu_bosiyu"
            EnLanguageCountry.PT_PT -> "yu_putaoyayu"
            EnLanguageCountry.RU_RU -> "yu_eyu"
            EnLanguageCountry.ES_MX -> "yu_xibanyayu"
            EnLanguageCountry.HI_IN -> "yu_hi_in"
            EnLanguageCountry.TA_IN -> "yu_taimieryu"
            EnLanguageCountry.TR_TR -> "yu_tuerqiyu"
            EnLanguageCountry.UZ_AF -> "yu_wuzibiekeyu"
            EnLanguageCountry.FIL_FIL -> "yu_fil_fil"
            EnLanguageCountry.HA_BF -> "yu_haosayu"
            EnLanguageCountry.ID_ID -> "yu_id_id"
            EnLanguageCountry.DA_DK -> "yu_danmaiyu"
            EnLanguageCountry.CA_ES -> "yu_jiatailuoniyayu"
            EnLanguageCountry.CS_CZ -> "yu_jiekeyu"
            EnLanguageCountry.BG_BG -> "yu_baojialiyayu"
            EnLanguageCountry.AZ_AZ -> "yu_asaibaijiangyu"
            // ZH_HK has a flag name of its own, separate from the one the mainland and traditional
            // Chinese constants share below.
            EnLanguageCountry.ZH_HK -> "yu_zh_hk"
            EnLanguageCountry.LO_LA -> "yu_laowoyu"
            EnLanguageCountry.HE_IL -> "yu_xibolaiyu"
            EnLanguageCountry.UR_IN -> "yu_wuerduyu"
            EnLanguageCountry.HU_HU -> "yu_xiongyaliyu"
            EnLanguageCountry.VI_VN -> "yu_vi_vn"
            EnLanguageCountry.BN_BD -> "yu_mengjialayu"
            EnLanguageCountry.HR_HR -> "yu_keluodiyayu"
            EnLanguageCountry.EL_GR -> "yu_xilayu"
            EnLanguageCountry.KN_IN -> "yu_kanadayu"
            EnLanguageCountry.ML_IN -> "yu_malayalamuyu"
            EnLanguageCountry.MY_MM -> "yu_miandianyu"
            EnLanguageCountry.MR_IN -> "yu_maladiyu"
            EnLanguageCountry.MN_MN -> "yu_mengguyu"
            EnLanguageCountry.NB_NO -> "yu_nuoweiyu"
            EnLanguageCountry.PA_PA -> "yu_pangzhepuyu"
            EnLanguageCountry.RO_RO -> "yu_luomaniyayu"
            EnLanguageCountry.SV_SE -> "yu_ruidianyu"
            EnLanguageCountry.SW_KE -> "yu_siwaxiliyu"
            EnLanguageCountry.TE_IN -> "yu_tailuguyu"
            EnLanguageCountry.JV_ID -> "yu_zhaowayu"
            EnLanguageCountry.TH_TH -> "yu_th_th"
            EnLanguageCountry.UK_MD -> "yu_wukelanyu"
            EnLanguageCountry.SI_LK -> "yu_sengjialuoyu"
            // ZH_CN and ZH_TW return the same name, so both show the same flag.
            EnLanguageCountry.ZH_CN -> "yu_china"
            EnLanguageCountry.ZH_TW -> "yu_china"
            else -> throw Exception("未配置的语言，请添加 国旗配置")
        }

    }

    //完成
    fun getDoneText(value: EnLanguageCountry):String{
        // Literal text for a "done" label in each language, used by fillLanguageBean for the done
        // field. These are not Android resources and do not follow the device locale.
        return when(value){
            EnLanguageCountry.AR_EG -> "ينهي"
            EnLanguageCountry.NL_NL -> "Compleet"
            EnLanguageCountry.DE_DE -> "vollständig"
            EnLanguageCountry.EN_GB -> "Done"
            EnLanguageCountry.FR_FR -> "Fini"
            EnLanguageCountry.IT_IT -> "completa"
            EnLanguageCountry.JA_JP -> "完了"
            EnLanguageCountry.KM_KH -> "បញ្ចប់"
            EnLanguageCountry.KK_KZ -> "Аяқтау"
            EnLanguageCountry.KO_KR -> "완성"
            EnLanguageCountry.MS_MY -> "Selesai"
            EnLanguageCountry.NE_BT -> "समाप्त गर्नुहोस्"
            EnLanguageCountry.PL_PL -> "Skończyć"
            EnLanguageCountry.FA_FA -> "پایان"
            EnLanguageCountry.PT_PT -> "Completo"
            EnLanguageCountry.RU_RU -> "окончание"
            EnLanguageCountry.ES_MX -> "Terminar"
            EnLanguageCountry.HI_IN -> "खत्म हो"
            EnLanguageCountry.TA_IN -> "முடிக்கவும்"
            EnLanguageCountry.TR_TR -> "Sona ermek"
            EnLanguageCountry.UZ_AF -> "Tugatish"
            EnLanguageCountry.FIL_FIL -> "Tapusin"
            EnLanguageCountry.HA_BF -> "Gama"
            EnLanguageCountry.ID_ID -> "Menyelesaikan"
            EnLanguageCountry.DA_DK -> "Afslut"
            EnLanguageCountry.CA_ES -> "Acabar"
            EnLanguageCountry.CS_CZ -> "Dokončit"
            EnLanguageCountry.BG_BG -> "завършек"
            EnLanguageCountry.AZ_AZ -> "Bitir"
            // ZH_TW, ZH_HK and ZH_CN share one branch and one string, unlike getSpeakPrompt, where
            // ZH_CN has its own text.
            EnLanguageCountry.ZH_TW,
            EnLanguageCountry.ZH_HK,
            EnLanguageCountry.ZH_CN -> {
                "完成"
            }

            EnLanguageCountry.LO_LA -> "ຈົບ"
            EnLanguageCountry.HE_IL -> "סיים"
            EnLanguageCountry.UR_IN -> "ختم کرنا"
            EnLanguageCountry.HU_HU -> "Befejez"
            EnLanguageCountry.VI_VN -> "Hoàn thành"
            EnLanguageCountry.BN_BD -> "শেষ করুন"
            EnLanguageCountry.HR_HR -> "Završi"
            EnLanguageCountry.EL_GR -> "Φινίρισμα"
            EnLanguageCountry.KN_IN -> "ಮುಗಿಸು"
            EnLanguageCountry.ML_IN -> "പൂർത്തിയാക്കുക"
            EnLanguageCountry.MY_MM -> "ပြီးအောင်"
            EnLanguageCountry.MR_IN -> "समाप्त करा"
            EnLanguageCountry.MN_MN -> "Дуусга"
            EnLanguageCountry.NB_NO -> "Bli ferdig"
            EnLanguageCountry.PA_PA -> "ਸਮਾਪਤ"
            EnLanguageCountry.RO_RO -> "finalizarea"
            EnLanguageCountry.SV_SE -> "Avsluta"
            EnLanguageCountry.SW_KE -> "Maliza"
            EnLanguageCountry.TE_IN -> "ముగించు"
            EnLanguageCountry.JV_ID -> "Rampung"
            EnLanguageCountry.TH_TH -> "เสร็จ"
            EnLanguageCountry.UK_MD -> "Закінчити"
            EnLanguageCountry.SI_LK -> "අවසන් කරන්න"
            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    //俺点一下说话 指导文本
    fun getSpeakPrompt(value: EnLanguageCountry): String {
        // Literal prompt text keyed by the spoken language, not by the app locale. A caller
        // recording in KO_KR gets the Korean prompt whatever the UI language is. fillLanguageBean
        // does not call this method, so the prompt is fetched separately.
        return when (value) {
            EnLanguageCountry.AR_EG -> "من فضلك تحدث…"
            EnLanguageCountry.NL_NL -> "spreek alstublieft…"
            EnLanguageCountry.DE_DE -> "Bitte sprechen Sie…"
            EnLanguageCountry.EN_GB -> "please speak…"
            EnLanguageCountry.FR_FR -> "s'il te plait parle…"
            EnLanguageCountry.IT_IT -> "per favore parla…"
            EnLanguageCountry.JA_JP -> "話してください…"
            EnLanguageCountry.KM_KH -> "សូមនិយាយ"
            EnLanguageCountry.KK_KZ -> "сөйлеңіз"
            EnLanguageCountry.KO_KR -> "말해주세요…"
            EnLanguageCountry.MS_MY -> "tolong cakap…"
            EnLanguageCountry.NE_BT -> "कृपया बोल्नुहोस्"
            EnLanguageCountry.PL_PL -> "proszę mówić"
            EnLanguageCountry.FA_FA -> "لطفا صحبت کنید"
            EnLanguageCountry.PT_PT -> "por favor fale…"
            // ZH_CN has its own prompt string; the two constants on the following branch share a
            // different one.
            EnLanguageCountry.ZH_CN -> "请说话…"
            // ZH_TW and ZH_HK share one prompt string, kept separate from ZH_CN's.
            EnLanguageCountry.ZH_TW,
            EnLanguageCountry.ZH_HK -> {
                "請說話…"
            }

            EnLanguageCountry.RU_RU -> "говорите пожалуйста…"
            EnLanguageCountry.ES_MX -> "por favor habla…"
            EnLanguageCountry.HI_IN -> "कृपया बोलें…"
            EnLanguageCountry.TA_IN -> "தயவுசெய்து பேசுங்கள்"
            EnLanguageCountry.TR_TR -> "lütfen konuş"
            EnLanguageCountry.UZ_AF -> "iltimos gapiring"
            EnLanguageCountry.FIL_FIL -> "pakiusap…"
            EnLanguageCountry.HA_BF -> "don Allah a yi magana"
            EnLanguageCountry.ID_ID -> "tolong bicara…"
            EnLanguageCountry.DA_DK -> "tal venligst"
            EnLanguageCountry.CA_ES -> "si us plau parla"
            EnLanguageCountry.CS_CZ -> "Mluvte prosím"
            EnLanguageCountry.BG_BG -> "Моля говорете"
            EnLanguageCountry.AZ_AZ -> "zəhmət olmasa danış"

            EnLanguageCountry.LO_LA -> "ກະລຸນາເວົ້າ"
            EnLanguageCountry.HE_IL -> "בבקשה תדבר"
            EnLanguageCountry.UR_IN -> "براہ مہربانی بات کریں"
            EnLanguageCountry.HU_HU -> "kérlek beszélj"
            EnLanguageCountry.VI_VN -> "Làm ơn hãy nói đi…"
            EnLanguageCountry.BN_BD -> "অনুগ্রহ করে কথা বলুন"
            EnLanguageCountry.HR_HR -> "molim te pricaj"
            EnLanguageCountry.EL_GR -> "παρακαλώ μιλήστε"
            EnLanguageCountry.KN_IN -> "ದಯವಿಟ್ಟು ಮಾತನಾಡಿ"
            EnLanguageCountry.ML_IN -> "ദയവായി സംസാരിക്കുക"
            EnLanguageCountry.MY_MM -> "ကျေးဇူးပြု၍ ပြောပါ။"
            EnLanguageCountry.MR_IN -> "कृपया बोला"
            EnLanguageCountry.MN_MN -> "ярина уу"
            EnLanguageCountry.NB_NO -> "vær så snill og snakk"
            EnLanguageCountry.PA_PA -> "ਕਿਰਪਾ ਕਰਕੇ ਬੋਲੋ"
            EnLanguageCountry.RO_RO -> "te rog vorbeste"
            EnLanguageCountry.SV_SE -> "snälla prata"
            EnLanguageCountry.SW_KE -> "tafadhali sema"
            EnLanguageCountry.TE_IN -> "దయచేసి మాట్లాడండి"
            EnLanguageCountry.JV_ID -> "tulung ngomong"
            EnLanguageCountry.TH_TH -> "กรุณาพูด…"
            EnLanguageCountry.UK_MD -> "будь ласка, говоріть"
            EnLanguageCountry.SI_LK -> "කරුණාකර කතා කරන්න"
            else -> throw Exception("未配置的语言，请添加 完成对应国家的语言配置")
        }
    }

    //翻译语言代码
    fun getTranslateCode(value: EnLanguageCountry): String {
        // Produces the short code stored in fanyiCode. Codes are mostly the first part of the
        // constant's name, with exceptions at ZH_HK ("yue"), NB_NO ("no") and ZH_TW ("cht"). Every
        // code returned here has a matching branch in parseCountry.
        return when (value) {
            EnLanguageCountry.AR_EG -> {
                "ar"
            }
            EnLanguageCountry.NL_NL -> {
                "nl"
            }
            EnLanguageCountry.DE_DE -> {
                "de"
            }
            EnLanguageCountry.EN_GB -> {
                "en"
            }
            EnLanguageCountry.FR_FR -> {
                "fr"
            }
            EnLanguageCountry.IT_IT -> {
                "it"
            }
            EnLanguageCountry.JA_JP -> {
                "ja"
            }
            EnLanguageCountry.KM_KH -> {
                "km"
            }
            EnLanguageCountry.KK_KZ -> {
                "kk"
            }
            EnLanguageCountry.KO_KR -> {
                "ko"
            }
            EnLanguageCountry.MS_MY -> {
                "ms"
            }
            EnLanguageCountry.NE_BT -> {
                "ne"
            }
            EnLanguageCountry.PL_PL -> {
                "pl"
            }
            EnLanguageCountry.FA_FA -> {
                "fa"
            }
            EnLanguageCountry.PT_PT -> {
                "pt"
            }
            // Only ZH_CN gets "zh". The other two Chinese constants get distinct codes, so
            // parseCountry can tell all three apart.
            EnLanguageCountry.ZH_CN -> {
                "zh"
            }
            EnLanguageCountry.RU_RU -> {
                "ru"
            }
            EnLanguageCountry.ES_MX -> {
                "es"
            }
            EnLanguageCountry.HI_IN -> {
                "hi"
            }
            EnLanguageCountry.TA_IN -> {
                "ta"
            }
            EnLanguageCountry.TR_TR -> {
                "tr"
            }
            EnLanguageCountry.UZ_AF -> {
                "uz"
            }
            EnLanguageCountry.FIL_FIL -> {
                "fil"
            }
            EnLanguageCountry.HA_BF -> {
                "ha"
            }
            EnLanguageCountry.ID_ID -> {
                "id"
            }
            EnLanguageCountry.DA_DK -> {
                "da"
            }
            EnLanguageCountry.CA_ES -> {
                "ca"
            }
            EnLanguageCountry.CS_CZ -> {
                "cs"
            }
            EnLanguageCountry.BG_BG -> {
                "bg"
            }
            EnLanguageCountry.AZ_AZ -> {
                "az"
            }
            // ZH_HK uses "yue" here, even though getTtsCode gives it ZH_CN's value. Translation
            // and speech output therefore treat this language differently.
            EnLanguageCountry.ZH_HK -> {
                "yue"
            }
            EnLanguageCountry.LO_LA -> {
                "lo"
            }
            EnLanguageCountry.HE_IL -> {
                "he"
            }
            EnLanguageCountry.UR_IN -> {
                "ur"
            }
            EnLanguageCountry.HU_HU -> {
                "hu"
            }
            EnLanguageCountry.VI_VN -> {
                "vi"
            }
            EnLanguageCountry.BN_BD -> {
                "bn"
            }
            EnLanguageCountry.HR_HR -> {
                "hr"
            }
            EnLanguageCountry.EL_GR -> {
                "el"
            }
            EnLanguageCountry.KN_IN -> {
                "kn"
            }
            EnLanguageCountry.ML_IN -> {
                "ml"
            }
            EnLanguageCountry.MY_MM -> {
                "my"
            }
            EnLanguageCountry.MR_IN -> {
                "mr"
            }
            EnLanguageCountry.MN_MN -> {
                "mn"
            }
            // NB_NO maps to "no" rather than to its own prefix; parseCountry("no") returns NB_NO
            // to keep the round trip intact.
            EnLanguageCountry.NB_NO -> {
                "no"
            }
            EnLanguageCountry.PA_PA -> {
                "pa"
            }
            EnLanguageCountry.RO_RO -> {
                "ro"
            }
            EnLanguageCountry.SV_SE -> {
                "sv"
            }
            EnLanguageCountry.SW_KE -> {
                "sw"
            }
            EnLanguageCountry.TE_IN -> {
                "te"
            }
            EnLanguageCountry.JV_ID -> {
                "jv"
            }
            EnLanguageCountry.TH_TH -> {
                "th"
            }
            EnLanguageCountry.UK_MD -> {
                "uk"
            }
            EnLanguageCountry.SI_LK -> {
                "si"
            }
            // ZH_TW gets "cht", which parseCountry maps back to ZH_TW.
            EnLanguageCountry.ZH_TW -> {
                "cht"
            }
            else -> {
                // Thrown for any constant without a translation code, and passed up through
                // fillLanguageBean unchanged.
                throw Exception("未配置的语言，请添加 翻译code")
            }
        }
    }

    /**
     * Reverse of getTranslateCode: each branch maps one code back to the constant that produces
     * it. For example, parseCountry(getTranslateCode(ES_MX)) goes "es" then ES_MX. Kotlin compares
     * String subjects with equals, so matching is exact and case-sensitive: "EN", "en-GB" or an
     * empty string all reach the throwing else branch.
     */
    fun parseCountry(value: String): EnLanguageCountry {
        return when (value) {
            "ar" -> {
                EnLanguageCountry.AR_EG
            }
            "nl" -> {
                EnLanguageCountry.NL_NL
            }
            "de" -> {
                EnLanguageCountry.DE_DE
            }
            "en" -> {
                // Only one English constant exists in these tables, so "en" always returns EN_GB.
                EnLanguageCountry.EN_GB
            }
            "fr" -> {
                EnLanguageCountry.FR_FR
            }
            "it" -> {
                EnLanguageCountry.IT_IT
            }
            "ja" -> {
                EnLanguageCountry.JA_JP
            }
            "km" -> {
                EnLanguageCountry.KM_KH
            }
            "kk" -> {
                EnLanguageCountry.KK_KZ
            }
            "ko" -> {
                EnLanguageCountry.KO_KR

            }
            "ms" -> {
                EnLanguageCountry.MS_MY
            }
            "ne" -> {
                EnLanguageCountry.NE_BT
            }
            "pl" -> {
                EnLanguageCountry.PL_PL
            }
            "fa" -> {
                EnLanguageCountry.FA_FA
            }
            "pt" -> {
                EnLanguageCountry.PT_PT
            }
            "zh" -> {
                EnLanguageCountry.ZH_CN

            }
            "ru" -> {
                EnLanguageCountry.RU_RU

            }
            "es" -> {
                EnLanguageCountry.ES_MX
            }
            "hi" -> {
                EnLanguageCountry.HI_IN
            }
            "ta" -> {
                EnLanguageCountry.TA_IN
            }
            "tr" -> {
                EnLanguageCountry.TR_TR
            }
            "uz" -> {
                EnLanguageCountry.UZ_AF
            }
            "fil" -> {
                EnLanguageCountry.FIL_FIL
            }
            "ha" -> {
                EnLanguageCountry.HA_BF
            }
            "id" -> {
                EnLanguageCountry.ID_ID
            }
            "da" -> {
                EnLanguageCountry.DA_DK
            }
            "ca" -> {
                EnLanguageCountry.CA_ES
            }
            "cs" -> {
                EnLanguageCountry.CS_CZ
            }
            "bg" -> {
                EnLanguageCountry.BG_BG
            }
            "az" -> {
                EnLanguageCountry.AZ_AZ
            }
            "yue" -> {
                EnLanguageCountry.ZH_HK
            }
            "lo" -> {
                EnLanguageCountry.LO_LA
            }
            "he" -> {
                EnLanguageCountry.HE_IL
            }
            "ur" -> {
                EnLanguageCountry.UR_IN
            }
            "hu" -> {
                EnLanguageCountry.HU_HU
            }
            "vi" -> {
                EnLanguageCountry.VI_VN
            }
            "bn" -> {
                EnLanguageCountry.BN_BD
            }
            "hr" -> {
                EnLanguageCountry.HR_HR
            }
            "el" -> {
                EnLanguageCountry.EL_GR
            }
            "kn" -> {
                EnLanguageCountry.KN_IN
            }
            "ml" -> {
                EnLanguageCountry.ML_IN
            }
            "my" -> {
                EnLanguageCountry.MY_MM
            }
            "mr" -> {
                EnLanguageCountry.MR_IN
            }
            "mn" -> {
                EnLanguageCountry.MN_MN
            }
            "no" -> {
                // "no" returns NB_NO, mirroring the NB_NO branch of getTranslateCode.
                EnLanguageCountry.NB_NO
            }
            "pa" -> {
                EnLanguageCountry.PA_PA
            }
            "ro" -> {
                EnLanguageCountry.RO_RO
            }
            "sv" -> {
                EnLanguageCountry.SV_SE
            }
            "sw" -> {
                EnLanguageCountry.SW_KE
            }
            "te" -> {
                EnLanguageCountry.TE_IN
            }
            "jv" -> {
                EnLanguageCountry.JV_ID
            }
            "th" -> {
                EnLanguageCountry.TH_TH
            }
            "uk" -> {
                EnLanguageCountry.UK_MD
            }
            "si" -> {
                EnLanguageCountry.SI_LK
            }
            "cht" -> {
                // "cht" returns ZH_TW, matching the code getTranslateCode gives ZH_TW.
                EnLanguageCountry.ZH_TW
            }

            else -> {
                // Any code not listed above throws a plain Exception. There is no fallback
                // language, so callers handling unknown codes must catch it.
                throw Exception("未配置的语言，请添加 翻译code")
            }
        }
    }

    //语言资源名字
    fun getLanguageNameResId(enLanguageCountry: EnLanguageCountry): Int {
        // Public, and unlike the other public tables it never throws: unmapped constants return
        // R.string.text_unknown. Callers using the id directly must compare it against that
        // sentinel themselves, as getLanguageName does.
        return when (enLanguageCountry) {
            EnLanguageCountry.CA_ES -> {
                R.string.lan_Catalan
            }
            EnLanguageCountry.HE_IL -> {
                R.string.lan_Hebrew
            }
            EnLanguageCountry.MY_MM -> {
                R.string.lan_Myanmar
            }
            EnLanguageCountry.NE_BT -> {
                R.string.lan_Nepali
            }
            EnLanguageCountry.HI_IN -> {
                R.string.lan_Hindi
            }
            EnLanguageCountry.JV_ID -> {
                R.string.lan_Java
            }
            EnLanguageCountry.DA_DK -> {
                R.string.lan_Danish
            }
            EnLanguageCountry.ID_ID -> {
                R.string.lan_Indonesian
            }
            EnLanguageCountry.EL_GR -> {
                R.string.lan_Greek
            }
            EnLanguageCountry.AZ_AZ -> {
                R.string.lan_Azerbaijani
            }
            EnLanguageCountry.BG_BG -> {
                R.string.lan_Bulgarian
            }
            EnLanguageCountry.UR_IN -> {
                R.string.lan_Urdu
            }
            EnLanguageCountry.FA_FA -> {
                R.string.lan_Persian
            }
            EnLanguageCountry.JA_JP -> {
                R.string.lan_Japanese
            }
            EnLanguageCountry.EN_GB -> {
                R.string.lan_English
            }
            EnLanguageCountry.FIL_FIL -> {
                R.string.lan_FIL_FIL
            }
            EnLanguageCountry.PT_PT -> {
                R.string.lan_Portuguese
            }
            EnLanguageCountry.AR_EG -> {
                R.string.lan_Arabic
            }
            EnLanguageCountry.NL_NL -> {
                R.string.lan_Dutch
            }
            EnLanguageCountry.KO_KR -> {
                R.string.lan_Korean
            }
            EnLanguageCountry.KM_KH -> {
                R.string.lan_Khmer
            }
            EnLanguageCountry.IT_IT -> {
                R.string.lan_Italian
            }
            EnLanguageCountry.RU_RU -> {
                R.string.lan_Russian
            }
            EnLanguageCountry.RO_RO -> {
                R.string.lan_Romanian
            }
            EnLanguageCountry.DE_DE -> {
                R.string.lan_German
            }
            EnLanguageCountry.CS_CZ -> {
                R.string.lan_Czech
            }
            EnLanguageCountry.SW_KE -> {
                R.string.lan_Swahili
            }
            EnLanguageCountry.SV_SE -> {
                R.string.lan_Swedish
            }
            EnLanguageCountry.FR_FR -> {
                R.string.lan_French
            }
            EnLanguageCountry.KN_IN -> {
                R.string.lan_Kannada
            }
            EnLanguageCountry.MR_IN -> {
                R.string.lan_Marathi
            }
            EnLanguageCountry.MS_MY -> {
                R.string.lan_Malay
            }
            EnLanguageCountry.MN_MN -> {
                R.string.lan_Mongolian
            }
            EnLanguageCountry.ML_IN -> {
                R.string.lan_Malayalam
            }
            EnLanguageCountry.LO_LA -> {
                R.string.lan_Lao
            }
            EnLanguageCountry.KK_KZ -> {
                R.string.lan_Kazakh
            }
            EnLanguageCountry.VI_VN -> {
                R.string.lan_Vietnamese
            }
            EnLanguageCountry.HU_HU -> {
                R.string.lan_Hungarian
            }
            EnLanguageCountry.TH_TH -> {
                R.string.lan_Thai
            }
            EnLanguageCountry.PL_PL -> {
                R.string.lan_Polish
            }
            EnLanguageCountry.TR_TR -> {
                R.string.lan_Turkish
            }
            EnLanguageCountry.UK_MD -> {
                R.string.lan_Ukrainian
            }
            EnLanguageCountry.SI_LK -> {
                R.string.lan_Sinhala
            }
            EnLanguageCountry.HR_HR -> {
                R.string.lan_Croatian
            }
            EnLanguageCountry.BN_BD -> {
                R.string.lan_Bengali
            }
            EnLanguageCountry.ES_MX -> {
                R.string.lan_Spanish
            }
            EnLanguageCountry.HA_BF -> {
                R.string.lan_Hausa
            }
            EnLanguageCountry.UZ_AF -> {
                R.string.lan_Uzbek
            }
            EnLanguageCountry.PA_PA -> {
                R.string.lan_Punjabi
            }
            EnLanguageCountry.NB_NO -> {
                R.string.lan_Norwegian
            }
            // ZH_CN and ZH_HK have separate name resources; ZH_TW has no branch in this table at
            // all.
            EnLanguageCountry.ZH_CN -> {
                R.string.lan_Chinese
            }
            EnLanguageCountry.ZH_HK -> {
                R.string.lan_Cantonese
            }
            EnLanguageCountry.TE_IN -> {
                // TE_IN and TA_IN point at Config_te and Config_ta rather than a lan_ resource,
                // and getLanguageDisplayResId returns the same two ids.
                R.string.Config_te
            }
            EnLanguageCountry.TA_IN -> {
                R.string.Config_ta
            }
            else -> {
                // The sentinel branch. ZH_TW lands here, and so does any constant added to the
                // enum without a branch above.
                R.string.text_unknown
            }

        }
    }

    /**
     * Same key set as getLanguageNameResId but returns the lan_2_ resources. It is private, so it
     * is reached only through getLanguageDisplayName, which throws on the sentinel.
     */
    private fun getLanguageDisplayResId(country: EnLanguageCountry): Int {
        return when (country) {
            EnLanguageCountry.CA_ES -> {
                R.string.lan_2_Catalan
            }
            EnLanguageCountry.HE_IL -> {
                R.string.lan_2_Hebrew
            }
            EnLanguageCountry.MY_MM -> {
                R.string.lan_2_Myanmar
            }
            EnLanguageCountry.NE_BT -> {
                R.string.lan_2_Nepali
            }
            EnLanguageCountry.HI_IN -> {
                R.string.lan_2_Hindi
            }
            EnLanguageCountry.JV_ID -> {
                R.string.lan_2_Java
            }
            EnLanguageCountry.DA_DK -> {
                R.string.lan_2_Danish
            }
            EnLanguageCountry.ID_ID -> {
                R.string.lan_2_Indonesian
            }
            EnLanguageCountry.EL_GR -> {
                R.string.lan_2_Greek
            }
            EnLanguageCountry.AZ_AZ -> {
                R.string.lan_2_Azerbaijani
            }
            EnLanguageCountry.BG_BG -> {
                R.string.lan_2_Bulgarian
            }
            EnLanguageCountry.UR_IN -> {
                R.string.lan_2_Urdu
            }
            EnLanguageCountry.FA_FA -> {
                R.string.lan_2_Persian
            }
            EnLanguageCountry.JA_JP -> {
                R.string.lan_2_Japanese
            }
            EnLanguageCountry.EN_GB -> {
                R.string.lan_2_English
            }
            EnLanguageCountry.FIL_FIL -> {
                R.string.lan_2_FIL_FIL
            }
            EnLanguageCountry.PT_PT -> {
                R.string.lan_2_Portuguese
            }
            EnLanguageCountry.AR_EG -> {
                R.string.lan_2_Arabic
            }
            EnLanguageCountry.NL_NL -> {
                R.string.lan_2_Dutch
            }
            EnLanguageCountry.KO_KR -> {
                R.string.lan_2_Korean
            }
            EnLanguageCountry.KM_KH -> {
                R.string.lan_2_Khmer
            }
            EnLanguageCountry.IT_IT -> {
                R.string.lan_2_Italian
            }
            EnLanguageCountry.RU_RU -> {
                R.string.lan_2_Russian
            }
            EnLanguageCountry.RO_RO -> {
                R.string.lan_2_Romanian
            }
            EnLanguageCountry.DE_DE -> {
                R.string.lan_2_German
            }
            EnLanguageCountry.CS_CZ -> {
                R.string.lan_2_Czech
            }
            EnLanguageCountry.SW_KE -> {
                R.string.lan_2_Swahili
            }
            EnLanguageCountry.SV_SE -> {
                R.string.lan_2_Swedish
            }
            EnLanguageCountry.FR_FR -> {
                R.string.lan_2_French
            }
            EnLanguageCountry.KN_IN -> {
                R.string.lan_2_Kannada
            }
            EnLanguageCountry.MR_IN -> {
                R.string.lan_2_Marathi
            }
            EnLanguageCountry.MS_MY -> {
                R.string.lan_2_Malay
            }
            EnLanguageCountry.MN_MN -> {
                R.string.lan_2_Mongolian
            }
            EnLanguageCountry.ML_IN -> {
                R.string.lan_2_Malayalam
            }
            EnLanguageCountry.LO_LA -> {
                R.string.lan_2_Lao
            }
            EnLanguageCountry.KK_KZ -> {
                R.string.lan_2_Kazakh
            }
            EnLanguageCountry.VI_VN -> {
                R.string.lan_2_Vietnamese
            }
            EnLanguageCountry.HU_HU -> {
                R.string.lan_2_Hungarian
            }
            EnLanguageCountry.TH_TH -> {
                R.string.lan_2_Thai
            }
            EnLanguageCountry.PL_PL -> {
                R.string.lan_2_Polish
            }
            EnLanguageCountry.TR_TR -> {
                R.string.lan_2_Turkish
            }
            EnLanguageCountry.UK_MD -> {
                R.string.lan_2_Ukrainian
            }
            EnLanguageCountry.SI_LK -> {
                R.string.lan_2_Sinhala
            }
            EnLanguageCountry.HR_HR -> {
                R.string.lan_2_Croatian
            }
            EnLanguageCountry.BN_BD -> {
                R.string.lan_2_Bengali
            }
            EnLanguageCountry.ES_MX -> {
                R.string.lan_2_Spanish
            }
            EnLanguageCountry.HA_BF -> {
                R.string.lan_2_Hausa
            }
            EnLanguageCountry.UZ_AF -> {
                R.string.lan_2_Uzbek
            }
            EnLanguageCountry.PA_PA -> {
                R.string.lan_2_Punjabi
            }
            EnLanguageCountry.NB_NO -> {
                R.string.lan_2_Norwegian
            }
            // ZH_CN and ZH_HK again map to separate resources, and ZH_TW again falls through to
            // the sentinel.
            EnLanguageCountry.ZH_CN -> {
                R.string.lan_2_Chinese
            }
            EnLanguageCountry.ZH_HK -> {
                R.string.lan_2_Cantonese
            }
            // Reuses the same Config_te and Config_ta ids as getLanguageNameResId, so both name
            // methods return identical text for these two languages.
            EnLanguageCountry.TE_IN -> {
                R.string.Config_te
            }
            EnLanguageCountry.TA_IN -> {
                R.string.Config_ta
            }
            else -> {
                // Unmapped constants, ZH_TW among them, return the text_unknown sentinel, which
                // getLanguageDisplayName turns into an exception.
                R.string.text_unknown
            }
        }
    }

    /**
     * Native-script names as literals, written into languageShot by fillLanguageBean. This table
     * covers ZH_TW, unlike the two resource-id tables, so a ZH_TW bean can be filled even though
     * getLanguageName throws for ZH_TW.
     */
    private fun getNativeName(country: EnLanguageCountry): String {
        return when (country) {

            EnLanguageCountry.CA_ES -> {
                "català"
            }
            EnLanguageCountry.HE_IL -> {
                "עִברִית"
            }
            EnLanguageCountry.NE_BT -> {
                "नेपाली"
            }
            EnLanguageCountry.AR_EG -> {
                "عربى"
            }
            EnLanguageCountry.NL_NL -> {
                "Nederlands"
            }
            EnLanguageCountry.KO_KR -> {
                "한국어"
            }
            EnLanguageCountry.KM_KH -> {
                "កម្ពុជា។"
            }
            EnLanguageCountry.IT_IT -> {
                "Italiano"
            }
            EnLanguageCountry.RU_RU -> {
                "русский"
            }
            EnLanguageCountry.DE_DE -> {
                "Deutsch"
            }
            EnLanguageCountry.ID_ID -> {
                "bahasa Indonesia"
            }
            EnLanguageCountry.DA_DK -> {
                "dansk"
            }
            EnLanguageCountry.CS_CZ -> {
                "čeština"
            }
            EnLanguageCountry.SW_KE -> {
                "kiswahili"
            }
            EnLanguageCountry.SV_SE -> {
                "svenska"
            }
            EnLanguageCountry.FR_FR -> {
                "Français"
            }
            EnLanguageCountry.KN_IN -> {
                "ಕನ್ನಡ"
            }
            EnLanguageCountry.JA_JP -> {
                "日本語"
            }
            EnLanguageCountry.EN_GB -> {
                "English"
            }
            EnLanguageCountry.FIL_FIL -> {
                "Filipino"
            }
            EnLanguageCountry.PT_PT -> {
                "Português"
            }
            EnLanguageCountry.PL_PL -> {
                "Polski"
            }
            EnLanguageCountry.FA_FA -> {
                "فارسی"
            }
            EnLanguageCountry.SI_LK -> {
                "සිංහල"
            }
            EnLanguageCountry.MR_IN -> {
                "मराठी"
            }
            EnLanguageCountry.MS_MY -> {
                "Malaysia"
            }
            EnLanguageCountry.MN_MN -> {
                "Монгол"
            }
            EnLanguageCountry.ML_IN -> {
                "മലയാളം"
            }
            EnLanguageCountry.VI_VN -> {
                "Tiếng Việt"
            }
            EnLanguageCountry.HR_HR -> {
                "Hrvatski"
            }
            EnLanguageCountry.TR_TR -> {
                "Türkçe"
            }
            EnLanguageCountry.TH_TH -> {
                "ไทย"
            }
            EnLanguageCountry.BG_BG -> {
                "български"
            }
            EnLanguageCountry.BN_BD -> {
                "বাংলা"
            }
            EnLanguageCountry.MY_MM -> {
                "မြန်မာ"
            }
            EnLanguageCountry.AZ_AZ -> {
                "Azərbaycan"
            }
            EnLanguageCountry.EL_GR -> {
                "Ελληνικά"
            }
            EnLanguageCountry.KK_KZ -> {
                "қазақ"
            }
            EnLanguageCountry.LO_LA -> {
                "ພາສາລາວ"
            }
            // ZH_CN, ZH_TW and ZH_HK each get their own native name, so the three Chinese variants
            // stay distinguishable in lists built from languageShot.
            EnLanguageCountry.ZH_CN -> {
                "中文"
            }
            EnLanguageCountry.ES_MX -> {
                "Español"
            }
            EnLanguageCountry.RO_RO -> {
                "Română"
            }
            EnLanguageCountry.UK_MD -> {
                "українська"
            }
            EnLanguageCountry.JV_ID -> {
                "jávai"
            }
            EnLanguageCountry.TE_IN -> {
                "తెలుగు"
            }
            EnLanguageCountry.UZ_AF -> {
                "o'zbek"
            }
            EnLanguageCountry.HI_IN -> {
                "हिन्दी"
            }
            EnLanguageCountry.UR_IN -> {
                "اردو"
            }
            EnLanguageCountry.PA_PA -> {
                "ਪੰਜਾਬੀ"
            }
            // ZH_TW has a native name here, although the resource-id tables give it only the
            // unknown sentinel.
            EnLanguageCountry.ZH_TW -> {
                "中文繁体"
            }
            EnLanguageCountry.HA_BF -> {
                "Hausa"
            }
            EnLanguageCountry.HU_HU -> {
                "Magyar"
            }
            EnLanguageCountry.NB_NO -> {
                "norsk"
            }
            // ZH_HK gets its own native name here, even though its TTS code is shared with ZH_CN.
            EnLanguageCountry.ZH_HK -> {
                "粤语"
            }
            EnLanguageCountry.TA_IN -> {
                "தமிழ்"
            }
            else -> {
                // Thrown for any constant not listed. Because getNativeName is the first lookup
                // fillLanguageBean runs, this leaves only languagecode updated on the bean.
                throw Exception("未配置的语言，请添加 语言显示文本")
            }
        }
    }


}

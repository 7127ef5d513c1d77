package com.solnero.androidrecorder.data.enums

enum class EnLanguageCountry(val value: String) {
    //阿拉伯语
    AR_EG("ar-EG"),

    //阿塞拜疆语
    AZ_AZ("az-AZ"),

    //保加利亚语
    BG_BG("bg-BG"),

    //波兰语
    PL_PL("pl-PL"),

    //波斯语
    FA_FA("fa-FA"),

    //丹麦语
    DA_DK("da-DK"),

    //德语

    DE_DE("de-DE"),

    //俄语
    RU_RU("ru-RU"),

    //法语
    FR_FR("fr-FR"),

    //菲律宾语
    FIL_FIL("fil-FIL"),

    //高棉语
    KM_KH("km-KH"),

    //哈萨克语
    KK_KZ("kk-KZ"),

    //韩语
    KO_KR("ko-KR"),

    //豪萨语
    HA_BF("ha-BF"),

    //荷兰语
    NL_NL("nl-NL"),

    //加泰罗尼亚语
    CA_ES("ca-ES"),

    //捷克语
    CS_CZ("cs-CZ"),

    //卡纳达语
    KN_IN("kn-IN"),

    //克罗地亚语
    HR_HR("hr-HR"),

    //老挝语
    LO_LA("lo-LA"),

    //罗马尼亚语
    RO_RO("ro-RO"),

    //马拉地语
    MR_IN("mr-IN"),

    //马拉雅拉姆语
    ML_IN("ml-IN"),

    //马来语
    MS_MY("ms-MY"),

    //蒙古语
    MN_MN("mn-MN"),

    //孟加拉语
    BN_BD("bn-BD"),

    //缅甸语
    MY_MM("my-MM"),

    //尼泊尔语
    NE_BT("ne-BT"),

    //挪威语
    NB_NO("nb-NO"),

    //旁遮普语
    PA_PA("pa-PA"),

    //葡萄牙语
    PT_PT("pt-PT"),

    //日语
    JA_JP("ja-JP"),

    //瑞典语
    SV_SE("sv-SE"),

    //僧伽罗语
    SI_LK("si-LK"),

    //斯瓦希里语
    SW_KE("sw-KE"),

    //泰卢固语
    TE_IN("te-IN"),

    //泰米尔语
    TA_IN("ta-IN"),

    //泰语
    TH_TH("th-TH"),

    //土耳其语
    TR_TR("tr-TR"),

    //乌尔都语
    UR_IN("ur-IN"),

    //乌克兰语
    UK_MD("uk-MD"),

    //乌兹别克语
    UZ_AF("uz-AF"),

    //西班牙语
    ES_MX("es-MX"),

    //希伯来语
    HE_IL("he-IL"),

    //希腊语
    EL_GR("el-GR"),

    //匈牙利语
    HU_HU("hu-HU"),

    //意大利语
    IT_IT("it-IT"),

    //印地语
    HI_IN("hi-IN"),

    //印尼语
    ID_ID("id-ID"),

    //英语
    EN_GB("en-GB"),

    //越南语
    VI_VN("vi-VN"),

    //爪哇语
    JV_ID("jv-ID"),

    //中文（普通话）
    ZH_CN("zh-CN"),

    //中文（中国香港）
    ZH_HK("zh-HK"),

    //中文（台湾）
    ZH_TW("zh-TW");

    /**
     * String templates yield the tag ("en-GB"), while name still gives "EN_GB";
     * toEnum(x.toString()) returns x.
     */
    override fun toString(): String {
        return this.value
    }

    companion object {
        fun toEnum(string: String): EnLanguageCountry {
            for (type in EnLanguageCountry.values()) {
                // Matching ignores case, so "EN-gb" resolves to EN_GB; lowercase() uses the root
                // locale, so the device language does not change the result.
                if (string.lowercase() == type.value.lowercase()) {
                    return type
                }
            }
            // Any unmatched input, including an empty string, falls back to ZH_CN instead of
            // throwing.
            return ZH_CN
        }
    }
}

package com.solnero.androidrecorder.data.enums

/**
 * Languages for speech recognition and translation. The constant name is the language code sent to
 * the server (upper-cased fanyi code) and stored in DbFileInfoBean.
 */
enum class EnRecognizeLanguage {
    ZH, EN, AR, AZ, BG, BN, CA, CHT, CS, DA, DBFY, DE, EL, ES, FA, FIL, FR, GSFY, GXFY, GZFY, HA, HBFY, HE, HI, HNFY, HNH, HR, HU, ID, IT, JA, JV, JXFY, KK, KM, KN, KO, LO, ML, MN, MNH, MR, MS, MY, NE, NL, NO, NXFY, PA, PL, PT, RO, RU, SCH, SDFY, SHH, SI, SV, SW, SXFY, SXH, SZFY, TA, TE, TH, TJFY, TR, UK, UR, UZ, VI, WWEY, YNFY, YUE, ZJFY;

    companion object {
        /** The constant with this name; ZH when the name is null or unknown. */
        @JvmStatic
        fun toEnum(name: String?): EnRecognizeLanguage {
            return values().firstOrNull { it.name == name } ?: ZH
        }
    }
}

/*
 * Lists OCR language codes, each giving its own constant name as its string value.
 */
package com.solnero.androidrecorder.feature.ocr.domain.model

enum class OcrLanguageEn {
    CHN_ENG, //中英
    ENG,
    POR,
    FRE,
    GER,
    ITA,
    SPA,
    RUS,
    JAP,
    KOR,
    VIE,
    MAY,
    HOL,
    SWE,
    FIN,
    DAN,
    NOR,
    HUN,
    THA,
    LAT;

    val value: String
        get() = name


    companion object {
        fun toType(s: String?): OcrLanguageEn {
            return try {
                // A null or unmatched name throws here, and the match is case-sensitive, so "eng"
                // returns CHN_ENG.
                valueOf(s!!)
            } catch (e: Exception) {
                CHN_ENG
            }
        }
    }
}

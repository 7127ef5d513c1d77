/*
 * Languages for OCR requests, parsed from and written as their exact constant names.
 */
package com.solnero.androidrecorder.network.beans.ocr;

public enum  EnOcrLanguage {
    CHN_ENG,
    ENG,
    POR,
    FRE,
    GER,
    ITA,
    SPA,
    RUS,
    JAP;

    /**
     * Case-sensitive: "eng" or null falls back to CHN_ENG.
     */
    public static EnOcrLanguage toType(String value) {
        try {
            return valueOf(value);
        } catch (Exception e) {
            return CHN_ENG;
        }
    }

    public String getValue() {
        return name();
    }
}

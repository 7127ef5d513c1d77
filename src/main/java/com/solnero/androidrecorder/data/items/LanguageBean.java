/*
 * Holds one language entry: a flag reference, sort letters, a language code, a short form, a
 * translation code and a speech code, each set through plain setters. Identity rests on
 * languagecode alone, because equals and hashCode both use only that field, so hash sets and maps
 * keep one bean per code. getEnLanguageCode turns the stored code into the matching enum through
 * the enum's companion lookup.
 */
package com.solnero.androidrecorder.data.items;

import com.solnero.androidrecorder.data.enums.EnLanguageCountry;

import java.io.Serializable;
import java.util.Objects;

/**
 * 语言信息,可通过{@link EnLanguageCountry}获取对应的枚举
 */
public class LanguageBean implements Serializable {


    private String flagId;
    private String sortLetters;
    private String languagecode;
    private String languageShot;
    /**
     * 忽略此字段
     */
    @Deprecated
    private String name;
    /**
     * 翻译的语言
     */
    private String fanyiCode;
    /**
     * 朗读的语音
     */
    private String ttsCode;
    private String done;

    @Override
    public boolean equals(Object obj) {
        // A non-null argument whose languagecode matches counts as equal whatever its other fields
        // hold, so beans with code "en" but different flags compare equal.
        if (obj != null && languagecode.equals(((LanguageBean) obj).languagecode)) {
            return true;
        }
        // With different codes this falls back to Object identity, so only the same instance is
        // equal.
        return super.equals(obj);
    }

    public String getDone() {
        return done;
    }

    /**
     * The lookup runs on every call and nothing is cached, so changing languagecode changes the
     * result at once.
     */
    public EnLanguageCountry getEnLanguageCode() {
        return EnLanguageCountry.Companion.toEnum(languagecode);
    }

    public String getFanyiCode() {
        return fanyiCode;
    }

    public String getFlagId() {
        return flagId;
    }

    public String getLanguageShot() {
        return languageShot;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getTtsCode() {
        return ttsCode;
    }

    /**
     * Hashes only languagecode, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(languagecode);
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setFanyiCode(String fanyiCode) {
        this.fanyiCode = fanyiCode;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public void setLanguageShot(String languageShot) {
        this.languageShot = languageShot;
    }

    /**
     * Changing the code also changes equals and hashCode, so a bean already in a hash set or map
     * should be removed before this call and added back after.
     */
    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }


    /**
     * Leaves out sortLetters, ttsCode, name and done, so log output shows only the flag, code,
     * short form and translation code.
     */
    @Override
    public String toString() {
        return "LanguageBean{" +
                "flagId='" + flagId + '\'' +
                ", languagecode='" + languagecode + '\'' +
                ", languageShot='" + languageShot + '\'' +
                ", fanyiCode='" + fanyiCode + '\'' +
                '}';
    }
}

/*
 * Describes one selectable recognition language entry: a text resource id, an app key, the
 * language, the isBiaobei flag and a selection flag. The language is kept as the enum constant's
 * name string and turned back into a constant each time it is read.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;

/**
 * 阿里云相关语言对象
 */

public class AliLanguageBean {

    private final String textId;
    private String appKey;
    private String language;
    private boolean isBiaobei;
    private boolean selected = false;

    /**
     * A null language throws NullPointerException from name(). isBiaobei keeps its default of
     * false with this constructor.
     */
    public AliLanguageBean(String textId, String appKey, EnRecognizeLanguage language) {
        this.textId = textId;
        this.appKey = appKey;
        this.language = language.name();
    }

    public AliLanguageBean(String textId, String appKey, EnRecognizeLanguage language, boolean isBiaobei) {
        this.textId = textId;
        this.appKey = appKey;
        this.language = language.name();
        this.isBiaobei = isBiaobei;
    }

    public String getAppKey() {
        return appKey;
    }

    public EnRecognizeLanguage getLanguage() {



        // The stored name is converted back through EnRecognizeLanguage.toEnum on every call
        // rather than cached.
        return EnRecognizeLanguage.toEnum(language);
    }

    public String getTextId() {
        return textId;
    }

    public boolean isBiaobei() {
        return isBiaobei;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBiaobei(boolean biaobei) {



        isBiaobei = biaobei;
    }

    public void setLanguage(EnRecognizeLanguage language) {
        this.language = language.name();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "appKey:" + appKey + " 是否标贝引擎:" + isBiaobei;
    }
}

/*
 * Models one recognition language option in a picker. It stores the enum constant as its name
 * string and keeps a string resource name for display. Equality and hashing depend only on the
 * language, so entries with a different textId or selection state but the same language are equal.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;

import picker.IPickerViewData;

import java.util.Objects;

import app.util.TextResources;

/**
 * 识别语言条目
 */

public class RecognizeLanguageBean implements IPickerViewData {
    private final String textId; // 对应strings.xml中的id值
    private String language;     // 对应EnRecognizeLanguage的name形式
    private boolean selected;






    public RecognizeLanguageBean(String textId, EnRecognizeLanguage language) {
        this.selected = false;
        this.textId = textId;
        this.language = language.name();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecognizeLanguageBean bean = (RecognizeLanguageBean) o;
        return language.equals(bean.language);
    }

    public EnRecognizeLanguage getLanguage() {
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no
        // EnRecognizeLanguage constant.
        return EnRecognizeLanguage.valueOf(language);
    }

    @Override
    public String getPickerViewText() {
        // Appending an empty string turns a null lookup result into the text "null" rather than a
        // null reference.
        return TextResources.getAppStringByName(textId) + "";
    }

    public String getTextId() {
        return textId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(language);
    }

    public boolean isSelected() {
        return selected;
    }






    public void setLanguage(EnRecognizeLanguage language) {



        this.language = language.name();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "textId:" + textId + " selected:" + selected + " language:" + language;
    }
}

/*
 * A picker category of recognition languages holding an EnRecognizeLanguageCategory value, a
 * display string resource name and a list of RecognizeLanguageBean entries. The constructor does
 * not set the list, so it stays null until setLanList is called, and callers of getLanList must
 * handle null.
 */
package com.solnero.androidrecorder.network.beans.local;

import com.solnero.androidrecorder.data.enums.EnRecognizeLanguageCategory;

import picker.IPickerViewData;

import java.util.List;

import app.util.TextResources;

/**
 * 语言列表分类
 */

public class RecognizeLanguageCategory implements IPickerViewData {
    private final String textId;         // 对应strings.xml中的id值
    private boolean selected;
    private EnRecognizeLanguageCategory category;
    private List<RecognizeLanguageBean> lanList;

    public RecognizeLanguageCategory(EnRecognizeLanguageCategory category, String textId) {
        selected = false;
        this.textId = textId;
        this.category = category;
    }

    public EnRecognizeLanguageCategory getCategory() {
        return category;
    }

    public List<RecognizeLanguageBean> getLanList() {
        return lanList;
    }

    @Override
    public String getPickerViewText() {
        // Display text is looked up by resource name. A null result becomes the string "null"
        // through the concatenation.
        return TextResources.getAppStringByName(textId) + "";
    }

    public String getTextId() {
        return textId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory(EnRecognizeLanguageCategory category) {



        this.category = category;
    }

    public void setLanList(List<RecognizeLanguageBean> lanList) {








        // The caller's list reference is stored as given, so later changes the caller makes to it
        // show through getLanList.
        this.lanList = lanList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "textId:" + textId + " selected:" + selected + " category:" + category;
    }
}

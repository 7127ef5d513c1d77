/*
 * Represents a picker scene, holding a string resource name as its title and a list of language
 * categories. getPickerViewText resolves that name to localized text through the application
 * context each time it is shown, and returns an empty string when it cannot.
 */
package com.solnero.androidrecorder.network.beans.local;

import android.text.TextUtils;

import picker.IPickerViewData;

import java.util.List;

import app.prefs3.AppContext;

/**
 * 阿里云相关语言场景对象
 */



public class AliSceneBean implements IPickerViewData {



    private final String titleId;
    private final List<AliLanguageCategoryBean> list;
    private boolean selected = false;

    public AliSceneBean(String titleId, List<AliLanguageCategoryBean> list) {



        this.titleId = titleId;



        this.list = list;
    }

    public List<AliLanguageCategoryBean> getList() {



        return list;
    }

    @Override
    public String getPickerViewText() {
        if(titleId != null && !TextUtils.isEmpty(titleId)) {
            try {
                // titleId 是 strings.xml 中的资源名
                int stringId = AppContext.INSTANCE.getContext().getResources().getIdentifier(titleId, "string", AppContext.INSTANCE.getContext().getPackageName());
                return AppContext.INSTANCE.getContext().getString(stringId);
            } catch (Exception e) {
                return "";
            }
        }else {
            return "";
        }
    }

    public String getTitleId() {
        return titleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {

        this.selected = selected;
    }
}

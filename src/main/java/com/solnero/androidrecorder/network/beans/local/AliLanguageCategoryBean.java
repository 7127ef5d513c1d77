/*
 * Groups AliLanguageBean entries under one text resource id. Equality and hash code use only
 * textId, so two categories with the same id but different lists count as equal in sets and maps.
 */
package com.solnero.androidrecorder.network.beans.local;

import java.util.List;
import java.util.Objects;

/**
 * 阿里云对应语言的分类
 */

public class AliLanguageCategoryBean {

    private final String textId;
    private final List<AliLanguageBean> list;
    private boolean selected = false;

    public AliLanguageCategoryBean(String textId, List<AliLanguageBean> list) {
        this.textId = textId;
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AliLanguageCategoryBean bean = (AliLanguageCategoryBean) o;
        // textId must be non-null here, since equals is called on it directly.
        return textId.equals(bean.textId);
    }

    public List<AliLanguageBean> getList() {
        return list;
    }

    public String getTextId() {
        return textId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(textId);
    }

    @Override
    public String toString() {
        return "textId:" + textId;
    }
}

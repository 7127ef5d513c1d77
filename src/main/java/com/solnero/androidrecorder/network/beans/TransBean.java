/*
 * Serializable wrapper holding one list of FileExtItem entries; the setter keeps the caller's list
 * reference instead of copying it.
 */
package com.solnero.androidrecorder.network.beans;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.io.Serializable;
import java.util.List;

public class TransBean implements Serializable {
    private List<FileExtItem> mList;

    public List<FileExtItem> getDataList() {
        return mList;
    }

    public void setDataList(List<FileExtItem> datas) {
        this.mList = datas;
    }
}

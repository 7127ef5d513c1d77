/*
 * Wraps a list of file items so it can travel as one Serializable object.
 */
package com.solnero.androidrecorder.network.beans;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileTaskListBean implements Serializable {
    /**
     * Starts as an empty list, so getDataList returns non-null until setDataList stores null;
     * setDataList keeps the caller's list itself.
     */
    private List<FileExtItem> list = new ArrayList<>();

    public List<FileExtItem> getDataList() {
        return list;
    }

    public void setDataList(List<FileExtItem> dataList) {
        this.list = dataList;
    }
}

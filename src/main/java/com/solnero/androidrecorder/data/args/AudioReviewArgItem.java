/*
 * Serializable argument bundle whose setters each return this, so a caller can build it in one
 * chain such as new AudioReviewArgItem().setFilePath(path).setPage(page). The defaults are an
 * empty filePath, firstEnter true, needTranslate false, entryPoint DEFAULT_POINT and a null page
 * unless setPage is called.
 */
package com.solnero.androidrecorder.data.args;

import com.solnero.androidrecorder.data.enums.EnPage;
import com.solnero.androidrecorder.data.enums.EntryPoint;

import java.io.Serializable;

/**
 * AudioReviewArgItem 播放界面需要的参数
 */
public class AudioReviewArgItem implements Serializable {
    private String filePath = "";
    private boolean firstEnter = true;
    /**
     * Null until setPage is called, so readers of getPage must handle null.
     */
    private EnPage page;
    private boolean needTranslate = false;
    /**
     * Starts at DEFAULT_POINT, so getEntryPoint is not null unless a caller passes null to
     * setEntryPoint.
     */
    private EntryPoint entryPoint = EntryPoint.DEFAULT_POINT;

    public AudioReviewArgItem() {

    }

    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public EnPage getPage() {
        return page;
    }

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public boolean isNeedTranslate() {
        return needTranslate;
    }

    public AudioReviewArgItem setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
        return this;
    }

    public AudioReviewArgItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioReviewArgItem setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
        return this;
    }

    public AudioReviewArgItem setNeedTranslate(boolean needTranslate) {
        this.needTranslate = needTranslate;
        return this;
    }

    public AudioReviewArgItem setPage(EnPage page) {
        this.page = page;
        return this;
    }

    @Override
    public String toString() {
        // Leaves entryPoint out, so two items that differ only in entry point print the same.
        return "AudioReviewArgItem{" +
                "filePath='" + filePath + '\'' +
                ", firstEnter=" + firstEnter +
                ", page=" + page + ", needTranslate=" + needTranslate +
                '}';
    }
}

/*
 * Holds one translation history record as a Serializable object: an id, task tag, source file
 * path, state, extra text and the paths of the recognised and translated transcripts. The class is
 * marked deprecated. Values arrive either all at once through the seven-argument constructor or
 * one by one through setters after the empty constructor.
 */
package com.solnero.androidrecorder.network.beans;

import java.io.Serializable;

@Deprecated
public class TransHistoryBean implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable while the field layout stays
     * compatible; changing it makes old streams fail to deserialize.
     */
    static final long serialVersionUID = 43L;

    private Long id;
    private String tasktag;
    private String filePath;
    private String state;
    private String extra;
    private String shieBiePath; //识别出的文稿
    private String fanYiPath;   //翻译出的文稿

    /**
     * Assigns every field in parameter order; id is a boxed Long, so it may be null.
     */
    public TransHistoryBean(Long id, String tasktag, String filePath, String state, String extra, String shieBiePath, String fanYiPath) {
        this.id = id;
        this.tasktag = tasktag;
        this.filePath = filePath;
        this.state = state;
        this.extra = extra;
        this.shieBiePath = shieBiePath;
        this.fanYiPath = fanYiPath;
    }

    public String getExtra() {
        return extra;
    }

    public String getFanYiPath() {
        return fanYiPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public String getShieBiePath() {
        return shieBiePath;
    }

    public String getState() {
        return state;
    }

    public String getTasktag() {
        return tasktag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFanYiPath(String fanYiPath) {
        this.fanYiPath = fanYiPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public void setShieBiePath(String shieBiePath) {
        this.shieBiePath = shieBiePath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTasktag(String tasktag) {
        this.tasktag = tasktag;
    }

    public TransHistoryBean() {
    }

    @Override
    public String toString() {
        return "id:" + this.id + " tasktag:" + this.tasktag + " filePath:" + this.filePath + " state:" + this.state + " extra:" + this.extra + " shieBiePath:" + this.shieBiePath + " fanYiPath:" + this.fanYiPath;
    }
}

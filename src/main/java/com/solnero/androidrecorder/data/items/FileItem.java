/*
 * Older flat record for a local recording, holding an id, type, tip, audio path, recognize and
 * translate paths, timing and size, and selection and playback flags. FileExtItem.setFileItem
 * reads these fields to carry old data into the newer type.
 */
package com.solnero.androidrecorder.data.items;

import java.io.Serializable;

/**
 * 本地录音文件
 * @deprecated do not use it
 */
@Deprecated
public class FileItem implements Serializable {
    /**
     * Fixed value for Java serialization; changing it breaks deserialization of instances stored
     * earlier.
     */
    static final long serialVersionUID = 44L;
    private Long id;
    private String fileType;
    private String tip;
    public String filePath;
    public String shiBiePath;
    public String fanYiPath;
    private boolean isSelected;
    public boolean playing;
    public long createTime = 0; // 也可二次设置。most:录音方式录制、选择mp3、从手机其他应用选择
    /**
     * int here, while FileExtItem uses long. Like fileSize, it defaults to 0, whereas FileExtItem
     * defaults to -1.
     */
    public int audioLength = 0;
    public long fileSize = 0;
    /**
     * Fills only the listed fields; playing, createTime, audioLength and fileSize keep their
     * defaults.
     */
    public FileItem(Long id,String fileType,String tip,String filePath,String shiBiePath,String fanYiPath,boolean isSelected){
        this.id=id;
        this.fileType=fileType;
        this.tip=tip;
        this.filePath=filePath;
        this.shiBiePath=shiBiePath;
        this.fanYiPath=fanYiPath;
        this.isSelected=isSelected;
    };
    public FileItem(){

    };

    /**
     * Leaves out createTime, audioLength, fileSize and playing.
     */
    @Override
    public String toString() {
        return "id:"+id
                +" fileType:"+fileType
                +" tip:"+tip
                +" filePath:"+filePath
                +" shiBiePath:"+shiBiePath
                +" fanYiPath:"+fanYiPath
                +" isSelected:"+isSelected;

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getShiBiePath() {
        return shiBiePath;
    }

    public void setShiBiePath(String shiBiePath) {
        this.shiBiePath = shiBiePath;
    }

    public String getFanYiPath() {
        return fanYiPath;
    }

    public void setFanYiPath(String fanYiPath) {
        this.fanYiPath = fanYiPath;
    }

    /**
     * getIsSelected/setIsSelected and isSelected/setSelected read and write the same field, so
     * either pair can be used.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected(){
        return this.isSelected;
    }

    public void setSelected(boolean selected){
        isSelected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

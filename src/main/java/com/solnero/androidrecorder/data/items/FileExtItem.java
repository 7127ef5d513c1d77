/*
 * Represents one entry in the recordings list, either an audio file or a folder marked by fileType
 * "FOLDER". It combines the stored fields taken by the long constructor with runtime state for
 * playback, selection, trimming and waveform display. Several structured values are kept as JSON
 * strings and converted with Gson on every get and set: a CloudFileInfoBean in
 * dbShareFileInfoJson, an AudioInfoItem in extJson4 and a set of FileExtra in extJson5, while
 * extString1 holds a folder name. Those getters build new objects, so changes must be written back
 * through the matching setter. The deprecated setFileItem and setTransHistoryBean copy data in
 * from older record types.
 */
package com.solnero.androidrecorder.data.items;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnero.androidrecorder.function.db.utils.ext.AudioInfoItemDbUtil;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.network.beans.TransHistoryBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;

import storage.AppFolders;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;

/**
 * 文件文件夹公共对象
 */
public class FileExtItem implements Serializable {
    /**
     * Fixed value for Java serialization; changing it makes previously serialized instances fail
     * to deserialize.
     */
    static final long serialVersionUID = 202004140014L;
    public Long id;

    @Nullable
    private String filePath;
    @Nullable
    private String rawFilePath;
    public long createTime = 0; // 也可二次设置。most:录音方式录制、选择mp3、从手机其他应用选择
    @Nullable
    private String recognizeFilePath = "";
    @Nullable
    private String aiSummaryResult = ""; // AI纪要/摘要
    @Nullable
    private String aiPolishResult = ""; // AI润色
    @Nullable
    private String aiSummaryKeywords;
    @Nullable
    private String translateFilePath;
    @Nullable
    private String tasktag;
    @Nullable
    private String state;
    /**
     * Exactly "FOLDER" makes isDbFolder true. setFileItem falls back to "RECORDER" when the source
     * has no type.
     */
    private String fileType = null; // 文件夹优先 then RECORDER OR IMPORT。
    /**
     * audioLength and fileSize start at -1 here and in the no-arg constructor, while FileItem
     * defaults to 0, so values migrated by setFileItem may be 0.
     */
    public long audioLength = -1;
    public long fileSize = -1;

    @Nullable
    private String dbFileInfoJson; //json
    @Nullable
    private String dbShareFileInfoJson; //json CloudFileInfoBean

    @Nullable
    private String extJson1; //json
    @Nullable
    private String extJson2; //json
    @Nullable
    private String extJson3; //json
    @Nullable
    private String extJson4; //json AudioInfoItem
    /**
     * getFileExtraSet treats any text not wrapped in [ and ] as an empty set.
     */
    @Nullable
    private String extJson5; //json HashSet<FileExtra>
    @Nullable
    private String extString1; // 文件夹名称
    @Nullable
    private String extString2;


    public boolean playing;
    public boolean selected;
    public int selectNum;
    public boolean uploading;
    public boolean isMixingPlaying;//左右声道混合播放
    public long curPos;//文件当前进度
    public float leftProgress;//裁剪进度
    /**
     * Trim bounds default to 0 on the left and 1.0 on the right.
     */
    public float rightProgress = 1.0f;//裁剪进度
    public int volume = 100;
    public boolean isLeftChannel;
    public float maxV;
    public float playProgress;
    public List<Short> waveList;
    public boolean hideSortView;

    /**
     * Takes every stored field, but in a different order from the field layout: extString1 and
     * extString2 come before extJson1 to extJson5. Runtime fields keep their declared defaults,
     * such as rightProgress 1.0 and volume 100.
     */
    public FileExtItem(Long id, @Nullable String filePath, @Nullable String rawFilePath, long createTime, @Nullable String recognizeFilePath, @Nullable String aiSummaryResult, @Nullable String aiPolishResult, @Nullable String aiSummaryKeywords, @Nullable String translateFilePath, @Nullable String tasktag, @Nullable String state, @Nullable String fileType, long audioLength, long fileSize, @Nullable String dbFileInfoJson, @Nullable String dbShareFileInfoJson,
                       @Nullable String extString1, @Nullable String extString2,
                @Nullable String extJson1, @Nullable String extJson2, @Nullable String extJson3, @Nullable String extJson4, @Nullable String extJson5) {
        this.id = id;
        this.filePath = filePath;
        this.rawFilePath = rawFilePath;
        this.createTime = createTime;
        this.recognizeFilePath = recognizeFilePath;
        this.aiSummaryResult = aiSummaryResult;
        this.aiPolishResult = aiPolishResult;
        this.aiSummaryKeywords = aiSummaryKeywords;
        this.translateFilePath = translateFilePath;
        this.tasktag = tasktag;
        this.state = state;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
        this.dbFileInfoJson = dbFileInfoJson;
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        this.extString1 = extString1;
        this.extString2 = extString2;

        this.extJson1 = extJson1;
        this.extJson2 = extJson2;
        this.extJson3 = extJson3;
        this.extJson4 = extJson4;
        this.extJson5 = extJson5;
    }

    /**
     * Builds a folder entry with no id for the app music folder. Because setFilePath is used,
     * rawFilePath gets the same path.
     */
    public static FileExtItem createRootFolder() {
        FileExtItem folder = new FileExtItem();
        folder.setFilePath(AppFolders.getMusicFolder());
        folder.setFileType("FOLDER");
        return folder;
    }


    @Override
    public String toString() {
        return    "id:" + id
                + " filePath:" + filePath + " rawFilePath:" + rawFilePath
                + " createTime:" + createTime
                + " fileType:" + fileType
                + " audioLength:" + audioLength
                + " fileSize:" + fileSize + "\n"
                + " recognizeFilePath:" + recognizeFilePath
                + " translateFilePath:" + translateFilePath + "\n"
                + " tasktag:" + tasktag
                + " state:" + state + '\n'
                +   " dbFileInfoJson:" + dbFileInfoJson + '\n'
                +   " dbShareFileInfoJson:" + dbShareFileInfoJson + '\n'
                + " extJson1:" + extJson1 + " extJson2:" + extJson2 + " extJson3:" + extJson3 + " extJson4:" + extJson4
                + " extJson5:" + extJson5;
    }


    /**
     * When either side has a null id, two items match only on equal non-null filePath; otherwise
     * they match on equal ids. For example, ids 5 and 5 are equal even with different paths, and
     * two null-id items with the same path are also equal. Anything else falls back to reference
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FileExtItem && (id == null || ((FileExtItem) obj).id == null)){
            if(this.filePath != null && this.filePath.equals(((FileExtItem) obj).filePath))
                return true;
        }else if(obj instanceof FileExtItem && id.equals(((FileExtItem) obj).id))
            return true;
        return super.equals(obj);
    }

    @Nullable
    public Long getId() {
        return id;
    }

    public void setId(@Nullable Long id) {
        this.id = id;
    }

    @Nullable
    public String getFilePath() {
        return filePath;
    }

    /**
     * Also overwrites rawFilePath with the same value. To keep a different raw path, call
     * setRawFilePath after this.
     */
    public FileExtItem setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
        this.rawFilePath = filePath;
        return this;
    }

    @Nullable
    public String getRawFilePath() {
        return rawFilePath;
    }

    public void setRawFilePath(@Nullable String rawFilePath) {
        this.rawFilePath = rawFilePath;
    }

    /**
     * Turns null into "", so callers get an empty string rather than null.
     */
    public String getRecognizeFilePath() {
        String recognizeFilePath = this.recognizeFilePath;
        return recognizeFilePath == null ? "" : recognizeFilePath;
    }

    public FileExtItem setRecognizeFilePath(@Nullable String recognizeFilePath) {
        this.recognizeFilePath = recognizeFilePath;
        return this;
    }

    @Nullable
    public String getTranslateFilePath() {
        return translateFilePath;
    }

    public FileExtItem setTranslateFilePath(@Nullable String translateFilePath) {
        this.translateFilePath = translateFilePath;
        return this;
    }

    public boolean isUploading() {
        return uploading;
    }

    public FileExtItem setUploading(boolean uploading) {
        this.uploading = uploading;
        return this;
    }

    public FileExtItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public FileExtItem setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        return this;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public FileExtItem setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    /**
     * True only for the exact string "FOLDER"; a null fileType gives false.
     */
    public boolean isDbFolder() {
        return "FOLDER".equals(this.fileType);
    }

    public String getFileType() {
        return fileType;
    }

    public FileExtItem setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public FileExtItem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public boolean isMixingPlaying() {
        return isMixingPlaying;
    }

    public void setMixingPlaying(boolean mixingPlaying) {
        isMixingPlaying = mixingPlaying;
    }

    public long getCurPos() {
        return curPos;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    public float getMaxV() {
        return maxV;
    }

    public void setMaxV(float maxV) {
        this.maxV = maxV;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(float leftProgress) {
        this.leftProgress = leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(float rightProgress) {
        this.rightProgress = rightProgress;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * getIsLeftChannel and isLeftChannel both read the same field, as setLeftChannel and
     * setIsLeftChannel both write it.
     */
    public boolean getIsLeftChannel() {
        return isLeftChannel;
    }

    public boolean isLeftChannel() {
        return isLeftChannel;
    }

    public void setLeftChannel(boolean leftChannel) {
        this.isLeftChannel = leftChannel;
    }

    public void setIsLeftChannel(boolean leftChannel) {
        this.isLeftChannel = leftChannel;
    }

    public void setWaveList(List<Short> list) {
        this.waveList = list;
    }

    public List<Short> getWaveList() {
        return waveList;
    }

    public boolean isHideSortView() {
        return hideSortView;
    }

    public void setHideSortView(boolean hideSortView) {
        this.hideSortView = hideSortView;
    }

    public String getState() {
        return state;
    }

    public FileExtItem setState(String state) {
        this.state = state;
        return this;
    }

    public long getAudioLength() {
        return audioLength;
    }

    public FileExtItem setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public FileExtItem setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getDbFileInfoJson() {
        return dbFileInfoJson;
    }

    public FileExtItem setDbFileInfoJson(String dbFileInfoJson) {
        this.dbFileInfoJson = dbFileInfoJson;
        return this;
    }

    public String getDbShareFileInfoJson() {
        return dbShareFileInfoJson;
    }

    public FileExtItem setDbShareFileInfoJson(String dbShareFileInfoJson) {
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        return this;
    }

    /**
     * Replaces the whole share JSON with a new serialization of the bean.
     */
    public void setCloudFileInfoBean(CloudFileInfoBean fileInfoBean) {
        this.dbShareFileInfoJson = new Gson().toJson(fileInfoBean);
    }

    /**
     * Parses on every call, so each call returns a new object. Edits to it are lost unless passed
     * back to setCloudFileInfoBean. Null or empty JSON gives null.
     */
    @Nullable
    public CloudFileInfoBean getCloudFileInfoBean() {
        if(!TextUtils.isEmpty(dbShareFileInfoJson))
        return new Gson().fromJson(dbShareFileInfoJson, CloudFileInfoBean.class);
        else return null;
    }


    @Deprecated
    public String getExtString1() {
        return extString1;
    }

    @Deprecated
    public void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    @Deprecated
    public String getExtString2() {
        return extString2;
    }

    @Deprecated
    public void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    @Deprecated
    public String getExtJson1() {
        return extJson1;
    }

    @Deprecated
    public void setExtJson1(String extJson1) {
        this.extJson1 = extJson1;
    }

    @Deprecated
    public String getExtJson2() {
        return extJson2;
    }

    @Deprecated
    public void setExtJson2(String extJson2) {
        this.extJson2 = extJson2;
    }

    @Deprecated
    public String getExtJson3() {
        return extJson3;
    }

    @Deprecated
    public void setExtJson3(String extJson3) {
        this.extJson3 = extJson3;
    }

    @Deprecated
    public String getExtJson4() {
        return extJson4;
    }

    @Deprecated
    public void setExtJson4(String extJson4) {
        this.extJson4 = extJson4;
    }

    @Deprecated
    public String getExtJson5() {
        return extJson5;
    }

    @Deprecated
    public void setExtJson5(String extJson5) {
        this.extJson5 = extJson5;
    }



    /**
     * Writes extString1, the same field the deprecated getExtString1 reads.
     */
    public FileExtItem setFolderName(String name) {
        this.extString1 = name;
        return this;
    }

    /**
     * Delegates to AudioInfoItemDbUtil with this item and returns this for chaining, as do
     * setWaveGraphPath and setMaxVolume.
     */
    public FileExtItem setTagPath(String path) {
        AudioInfoItemDbUtil.setTagPath(this, path);
        return this;
    }

    public FileExtItem setWaveGraphPath(String path) {
        AudioInfoItemDbUtil.setWaveGraphPath(this, path);
        return this;
    }

    /**
     * Serializes the whole AudioInfoItem into extJson4, replacing the previous content.
     */
    public FileExtItem setAudioInfoItem(AudioInfoItem audioInfoItem) {
        this.extJson4 = new Gson().toJson(audioInfoItem);
        return this;
    }

    /**
     * Empty or null extJson4 yields a default AudioInfoItem rather than null. Otherwise each call
     * deserializes a new copy, which must go back through setAudioInfoItem to be kept.
     */
    public AudioInfoItem getAudioInfoItem() {
        if (TextUtils.isEmpty(this.extJson4)) {
            return new AudioInfoItem();
        }

        return new Gson().fromJson(this.extJson4, AudioInfoItem.class);
    }

    public FileExtItem setMaxVolume(float v) {
        AudioInfoItemDbUtil.setMaxVolume(this, v);
        return this;
    }


    public String getFolderName() {
        return extString1;
    }

    /**
     * Gson writes a collection as a JSON array, which is the form the bracket check in
     * getFileExtraSet accepts.
     */
    public void setFileExtraSet(HashSet<FileExtra> set) {
        setExtJson5(new Gson().toJson(set));
    }

    public DbFileInfoBean getDbFileInfoBean() {
        return FileExtItemKtKt.getDbFileInfo(this);
    }

    /**
     * Returns an empty set for null or empty JSON, or for text not starting with [ and ending with
     * ], such as an object like {...}. Otherwise the TypeToken carries the HashSet<FileExtra>
     * element type to Gson, so elements come back as FileExtra.
     */
    public HashSet<FileExtra> getFileExtraSet() {
        String reAs = getExtJson5();
        if (TextUtils.isEmpty(reAs)) {
            return new HashSet<>();
        }

        if (!(reAs.startsWith("[") && reAs.endsWith("]"))) {
            return new HashSet<>();

        }
        Type listType = new TypeToken<HashSet<FileExtra>>() {}.getType();
        return new Gson().fromJson(reAs, listType);

    }

    /**
     * Null when there is no share JSON or it parses to null; otherwise the filetag of the parsed
     * CloudFileInfoBean.
     */
    public String getFileTag() {
        CloudFileInfoBean cloudFileInfoBean = getCloudFileInfoBean();
        if(cloudFileInfoBean != null) return cloudFileInfoBean.getFiletag();
        else return null;
    }

    /**
     * Sets the same defaults as the field declarations; every other String field stays null.
     */
    public FileExtItem(){
        this.createTime = 0;
        this.recognizeFilePath = "";
        this.aiSummaryResult = "";
        this.aiPolishResult = "";
        this.audioLength = -1;
        this.fileSize = -1;
        this.rightProgress = 1.0f;
        this.volume = 100;
    }

    public @Nullable String getAiSummaryResult() {
        return aiSummaryResult;
    }

    public void setAiSummaryResult(@Nullable String aiSummaryResult) {
        this.aiSummaryResult = aiSummaryResult;
    }

    public @Nullable String getAiPolishResult() {
        return aiPolishResult;
    }

    public void setAiPolishResult(@Nullable String aiPolishResult) {
        this.aiPolishResult = aiPolishResult;
    }

    public @Nullable String getAiSummaryKeywords() {
        return aiSummaryKeywords;
    }

    public void setAiSummaryKeywords(@Nullable String aiSummaryKeywords) {
        this.aiSummaryKeywords = aiSummaryKeywords;
    }

    @Nullable
    public String getTasktag() {
        return tasktag;
    }

    public FileExtItem setTasktag(@Nullable String tasktag) {
        this.tasktag = tasktag;
        return this;
    }

    /**
     * Copies an old FileItem's path, time, recognize and translate paths, type, length, size and
     * selection. filePath is assigned directly, so rawFilePath is left unchanged, and the id is
     * not copied. The int audioLength widens to long.
     */
    @Deprecated
    public void setFileItem(FileItem item) {
        filePath = item.filePath;
        createTime = item.createTime;
        recognizeFilePath = item.shiBiePath;
        translateFilePath = item.fanYiPath;
        fileType = item.getFileType();
        // 旧数据没有类型时按录音处理
        if (TextUtils.isEmpty(fileType)) {
            fileType = "RECORDER";
        }
        audioLength = item.audioLength;
        fileSize = item.fileSize;
        selected = item.isSelected();
    }

    /**
     * Copies only non-empty values, so blank input leaves the existing tasktag, state and fileType
     * in place. The bean's extra value goes into fileType, and a null bean changes nothing.
     */
    @Deprecated
    public void setTransHistoryBean(TransHistoryBean transHistoryBean) {
        if(transHistoryBean!=null){
            if(!TextUtils.isEmpty(transHistoryBean.getTasktag())) setTasktag(transHistoryBean.getTasktag());
            if(!TextUtils.isEmpty(transHistoryBean.getState())) setState(transHistoryBean.getState());
            if(!TextUtils.isEmpty(transHistoryBean.getExtra())) setFileType(transHistoryBean.getExtra());
        }
    }
}

/*
 * Holds one recorded voice entry: recognized text, translated text, source and target language
 * codes, a speech code, the audio file name, a record type, a status and playback flags. Many
 * fields have two accessor pairs, the deprecated older names and newer ones, and both pairs read
 * and write the same field. For example, getTranslateSource and getShiBieStr both return
 * shiBieStr. Identity is the id alone, because equals and hashCode use only id. copy duplicates
 * the eleven constructor fields but leaves the public playing and requesting flags false.
 */
package com.solnero.androidrecorder.data.items;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class ShotVoiceBean implements Serializable {
    /**
     * A fixed value lets Java serialization read older serialized forms, as long as the fields
     * stay compatible.
     */
    static final long serialVersionUID = 42L;
    /**
     * 唯一id
     */
    private Long id;
    /**
     * 记录的类型,默认为"1"
     */
    private String recordType = "1";
    private String status;
    /**
     * 语音识别后的文字
     */
    private String shiBieStr;
    /**
     * 翻译后的文字
     */
    private String fanYiStr;
    /**
     * 音频的时间戳,同时也是文件名字
     */
    private String timeStamp;
    /**
     * 情感
     */
    private String expressions;
    /**
     * 原文的语言
     */
    private String selfFanyiCode;
    /**
     * 朗读的语音
     */
    private String ttsCode;
    /**
     * 翻译的目标语言
     */
    private String toFanYicode;
    /**
     * 是否在播放
     */
    private boolean isPlay;
    /**
     * These public flags are separate from isPlay. Neither the full constructor nor copy sets
     * them, so they start false on every new instance.
     */
    public boolean playing = false;
    public boolean requesting = false;

    /**
     * recordType is stored as given, even null or empty. In that case the first getRecordType call
     * replaces it with "1".
     */
    public ShotVoiceBean(Long id, String recordType, String status, String shiBieStr,
                         String fanYiStr, String timeStamp, String expressions, String selfFanyiCode, String ttsCode,
                         String toFanYicode, boolean isPlay) {
        this.id = id;
        this.recordType = recordType;
        this.status = status;
        this.shiBieStr = shiBieStr;
        this.fanYiStr = fanYiStr;
        this.timeStamp = timeStamp;
        this.expressions = expressions;
        this.selfFanyiCode = selfFanyiCode;
        this.ttsCode = ttsCode;
        this.toFanYicode = toFanYicode;
        this.isPlay = isPlay;
    }

    /**
     * Builds through the no-argument constructor and then copies each field, so playing and
     * requesting stay false whatever the source holds. The copy equals the original because the
     * ids match.
     */
    public ShotVoiceBean copy() {
        ShotVoiceBean item = new ShotVoiceBean();
        item.id = this.id;
        item.recordType = this.recordType;
        item.status = this.status;
        item.shiBieStr = this.shiBieStr;
        item.fanYiStr = this.fanYiStr;
        item.timeStamp = this.timeStamp;
        item.expressions = this.expressions;
        item.selfFanyiCode = this.selfFanyiCode;
        item.ttsCode = this.ttsCode;
        item.toFanYicode = this.toFanYicode;
        item.isPlay = this.isPlay;
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        // Any ShotVoiceBean with the same id counts as equal, and Objects.equals treats two null
        // ids as equal, so two beans that both lack an id compare equal.
        if (obj instanceof ShotVoiceBean) {
            return Objects.equals(id, ((ShotVoiceBean) obj).getId());
        }
        return false;
    }

    /**
     * 原文翻译到目标语言的文字
     */
    public String getAfterTranslateString() {
        return fanYiStr;
    }

    @Deprecated
    public String getExpressions() {
        return expressions;
    }

    /**
     * 原文翻译到目标语言的文字
     */
    @Deprecated
    public String getFanYiStr() {
        return fanYiStr;
    }

    public Long getId() {
        return id;
    }

    @Deprecated
    public boolean getIsPlay() {
        return isPlay;
    }

    @Deprecated
    public String getRecordType() {
        // This getter writes back: a null or empty recordType is replaced with "1" and stays "1"
        // after the call.
        if (TextUtils.isEmpty(recordType)) {
            recordType = "1";
        }
        return recordType;
    }

    public int getRecordTypeValue() {
        // Integer.parseInt throws NumberFormatException if the stored text is not a number. The
        // default "1" parses to 1.
        return Integer.parseInt(getRecordType());
    }

    /**
     * 原文的语言
     */
    @Deprecated
    public String getSelfFanyiCode() {
        return selfFanyiCode;
    }

    /**
     * 原始语言对应的原文
     */
    @Deprecated
    public String getShiBieStr() {
        return shiBieStr;
    }

    public String getSourceLanguage() {
        return selfFanyiCode;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 翻译的目标语言
     */
    public String getTargetLanguage() {
        return toFanYicode;
    }


    /**
     * Reads the same ttsCode field as getTtsCode.
     */
    public String getCalnoTroCode() {
        return ttsCode;
    }

    @Deprecated
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * 原文翻译到目标语言
     */
    @Deprecated
    public String getToFanYicode() {
        return toFanYicode;
    }

    /**
     * 原始语言对应的原文
     */
    public String getTranslateSource() {
        return shiBieStr;
    }

    @Deprecated
    public String getTtsCode() {
        return ttsCode;
    }

    /**
     * The wav file name is the timeStamp field, the same value that getTimeStamp returns.
     */
    public String getWavFileName() {
        return timeStamp;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps id in a one-element array, so a null id hashes to 31. Two beans with
        // null ids therefore get equal hashes, which matches equals.
        return Objects.hash(id);
    }

    public boolean isPlay() {
        return isPlay;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRequesting() {
        return requesting;
    }

    /**
     * Repeats the field initializers, so a bare instance has record type "1" and both transient
     * flags false.
     */
    public ShotVoiceBean() {
        recordType = "1";
        playing = false;
        requesting = false;
    }

    /**
     * 原文翻译到目标语言的文字
     */
    public void setAfterTranslateString(String afterTranslateString) {
        fanYiStr = afterTranslateString;
    }

    @Deprecated
    public void setExpressions(String expressions) {
        this.expressions = expressions;
    }

    /**
     * 原文翻译到目标语言的文字
     */
    @Deprecated
    public void setFanYiStr(String fanYiStr) {
        this.fanYiStr = fanYiStr;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Deprecated
    public void setIsPlay(boolean play) {
        isPlay = play;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Deprecated
    public void setRecordType(String recordType) {
        // Appending "" turns a null argument into the text "null". That text is not empty, so
        // getRecordType returns it unchanged and getRecordTypeValue throws.
        this.recordType = recordType + "";
    }

    public void setRecordTypeValue(int recordTypeValue) {
        // Stores the number as text, so 2 becomes "2" and reads back as 2 through
        // getRecordTypeValue.
        this.recordType = recordTypeValue + "";
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * 原文的语言
     */
    @Deprecated
    public void setSelfFanyiCode(String selfFanyiCode) {
        this.selfFanyiCode = selfFanyiCode;
    }

    /**
     * 原始语言对应的原文
     */
    @Deprecated
    public void setShiBieStr(String shiBieStr) {
        this.shiBieStr = shiBieStr;
    }

    public void setSourceLanguage(String selfFanyiCode) {
        this.selfFanyiCode = selfFanyiCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 翻译的目标语言
     */
    public void setTargetLanguage(String toFanYicode) {
        this.toFanYicode = toFanYicode;
    }

    /**
     * Writes the same ttsCode field as setTtsCode.
     */
    public void setCalnoTroCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    @Deprecated
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * 原文翻译到目标语言
     */
    @Deprecated
    public void setToFanYicode(String toFanYicode) {
        this.toFanYicode = toFanYicode;
    }

    /**
     * 原始语言对应的原文
     */
    public void setTranslateSource(String translateSource) {
        shiBieStr = translateSource;
    }

    /**
     * 朗读的语音
     */
    @Deprecated
    public void setTtsCode(String ttsCode) {
        this.ttsCode = ttsCode;
    }

    /**
     * Writes timeStamp, the field that getTimeStamp also reads.
     */
    public void setWavFileName(String wavFileName) {
        timeStamp = wavFileName;
    }

    @Override
    public String toString() {
        // Prints every field the constructor sets, but not playing or requesting.
        return "id:" + id +
                " recordType:" + recordType +
                " status:" + status +
                " shiBieStr:" + shiBieStr +
                " fanYiStr:" + fanYiStr +
                " timeStamp:" + timeStamp +
                " expressions:" + expressions +
                " selfFanyiCode:" + selfFanyiCode +
                " ttsCode:" + ttsCode +
                " toFanYicode:" + toFanYicode +
                " isPlay:" + isPlay;
    }

}

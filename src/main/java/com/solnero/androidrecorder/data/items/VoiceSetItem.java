/*
 * Holds the settings for one text-to-speech voice: speaker id and name, voice tag, preview audio
 * URL, speed, volume, tone, language tags, role flags, category, emotion and selection state. The
 * fields start with defaults, so a bare instance already describes one preset speaker. Several
 * fields are public and also have accessors, so direct writes and setters change the same state.
 * The copy constructor duplicates most settings for editing without touching the source, but it
 * shares the languageTag list.
 */
package com.solnero.androidrecorder.data.items;

import java.util.Arrays;
import java.util.List;

public class VoiceSetItem {

    //语言者ID
    public String speakerId = "103";
    //语言者名
    public String speakername = "艾美";
    //声音对应标签
    public String voice = "Aimei";

    private String avatar = "";
    //试听音频地址
    public String mp3_url = "https://audio-cdn.example/opus/60000.mp3";
    //声音语速
    public int voiceSpeed = 5;
    //声音音量
    public int voiceVolume = 8;
    //声音语调
    public int voiceTone = 5;
    //使用语言([zh/zh_en/en])
    private List<String> languageTag = Arrays.asList("zh","zh_en");
    //是否英语角色
    private boolean isEnglishAnchor = false;
    //是否中文角色
    private boolean isChineseAnchor = false;
    //true表示新增
    private boolean isNewSpeaker = false;

    //分类
    public int classifyId;
    //情绪类型
    public String emotion;

    //是否情绪版本
    private boolean isEmotion = false;
    //情绪语音所在选择的情绪位置
    public int emoPosition = 0;

    /**
     * Defaults to false. The copy constructor carries it over.
     */
    private boolean isSetSpeaker;


    /**
     * Copies most fields but not isEmotion or emoPosition, so a copy of an emotion voice starts
     * with isEmotion false and emoPosition 0.
     */
    public VoiceSetItem(VoiceSetItem item) {
        this.speakerId = item.speakerId;
        this.speakername = item.speakername;
        this.voice = item.voice;
        this.mp3_url = item.mp3_url;
        this.voiceSpeed = item.voiceSpeed;
        this.voiceVolume = item.voiceVolume;
        this.voiceTone = item.voiceTone;
        this.isSetSpeaker = item.isSetSpeaker;
        // Copies the list reference, not its contents, so changing an element through one item
        // shows up in the other.
        this.languageTag = item.languageTag;
        this.isEnglishAnchor = item.isEnglishAnchor;
        this.isChineseAnchor = item.isChineseAnchor;
        this.isNewSpeaker = item.isNewSpeaker;
        this.avatar = item.avatar;
        this.emotion = item.emotion;
        this.classifyId = item.classifyId;
    }


    /**
     * Keeps the field defaults: speed 5, volume 8, tone 5 and language tags zh and zh_en.
     */
    public VoiceSetItem() {

    }

    public String getAvatar() {
        return avatar;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getEmotion() {
        return emotion;
    }

    /**
     * Returns the stored list itself. The default list comes from Arrays.asList and is fixed-size,
     * so add or remove on it throws UnsupportedOperationException, while set works.
     */
    public List<String> getLanguageTag() {
        return languageTag;
    }

    public String getMp3_url() {
        return mp3_url;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public String getSpeakername() {
        return speakername;
    }

    public String getVoice() {
        return voice;
    }

    public int getVoiceSpeed() {
        return voiceSpeed;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public boolean isChineseAnchor() {
        return isChineseAnchor;
    }

    public boolean isEmotion() {
        return isEmotion;
    }

    public boolean isEnglishAnchor() {
        return isEnglishAnchor;
    }

    public boolean isNewSpeaker() {
        return isNewSpeaker;
    }

    public boolean isSetSpeaker() {
        return isSetSpeaker;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChineseAnchor(boolean chineseAnchor) {
        isChineseAnchor = chineseAnchor;
    }


    public void setClassifyId(int parentClassifyId) {
        this.classifyId = parentClassifyId;
    }

    /**
     * Overloaded with setEmotion(String). This boolean form sets the flag read by isEmotion, while
     * the String form sets the text read by getEmotion.
     */
    public void setEmotion(boolean emotion) {
        isEmotion = emotion;
    }

    public void setEnglishAnchor(boolean englishAnchor) {
        isEnglishAnchor = englishAnchor;
    }

    public void setLanguageTag(List<String> languageTag) {
        this.languageTag = languageTag;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public void setNewSpeaker(boolean newSpeaker) {
        isNewSpeaker = newSpeaker;
    }

    public void setSetSpeaker(boolean setSpeaker) {
        isSetSpeaker = setSpeaker;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakername(String speakername) {
        this.speakername = speakername;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Speed, volume and tone are stored as given, with no range enforced here.
     */
    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    /**
     * Sets only the emotion text and leaves the isEmotion flag unchanged.
     */
    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }
}

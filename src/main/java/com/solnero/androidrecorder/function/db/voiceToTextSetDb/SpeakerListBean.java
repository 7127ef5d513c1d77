/*
 * Plain holder for one speaker history row, persisted by SpeakerListBeanDao. The DAO reads the
 * getters when binding statements and builds instances from cursor rows with the all-fields
 * constructor or with the setters. It also writes the generated row id through setId after insert.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * A TTS speaker the user used, kept in the local history (GreenDAO entity).
 */
public class SpeakerListBean {
    /**
     * Stays null until the row is inserted or loaded; the DAO's hasKey is true only when it is
     * set.
     */
    private Long id;
    private Long saveTime;
    private String newSpeaker;
    private String newSpeakerId;
    private String avatar;

    /**
     * Leaves all fields null so the DAO's in-place readEntity, or a caller, can fill them through
     * the setters.
     */
    public SpeakerListBean() {
    }

    /**
     * Parameters follow the column order that readEntity passes them in. Reordering the String
     * parameters would compile but mix up the speaker, its id and the avatar.
     */
    public SpeakerListBean(Long id, Long saveTime, String newSpeaker, String newSpeakerId, String avatar) {
        this.id = id;
        this.saveTime = saveTime;
        this.newSpeaker = newSpeaker;
        this.newSpeakerId = newSpeakerId;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    /**
     * Receives the generated row id from the DAO's updateKeyAfterInsert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public String getNewSpeaker() {
        return newSpeaker;
    }

    public void setNewSpeaker(String newSpeaker) {
        this.newSpeaker = newSpeaker;
    }

    public String getNewSpeakerId() {
        return newSpeakerId;
    }

    public void setNewSpeakerId(String newSpeakerId) {
        this.newSpeakerId = newSpeakerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

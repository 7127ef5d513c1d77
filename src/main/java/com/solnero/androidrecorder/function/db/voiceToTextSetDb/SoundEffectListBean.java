/*
 * Plain holder for one sound-effect history row, read and written by SoundEffectListBeanDao. Its
 * getters feed that DAO's bindValues and its all-fields constructor is what readEntity calls.
 * setId receives the generated row id after insert.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * A sound effect the user used, kept in the local history (GreenDAO entity).
 */
public class SoundEffectListBean {
    /**
     * Null until the row is inserted or read back, which is exactly what the DAO's hasKey tests.
     */
    private Long id;
    private Long saveTime;
    private String soundEffect;
    private String soundEffectId;
    private String soundEffectUrl;

    /**
     * Every field starts null. The DAO's in-place readEntity can then fill such an instance
     * through the setters.
     */
    public SoundEffectListBean() {
    }

    /**
     * The parameter order is the table's column order, which readEntity relies on. Reordering the
     * three String parameters would compile and silently swap their values.
     */
    public SoundEffectListBean(Long id, Long saveTime, String soundEffect, String soundEffectId, String soundEffectUrl) {
        this.id = id;
        this.saveTime = saveTime;
        this.soundEffect = soundEffect;
        this.soundEffectId = soundEffectId;
        this.soundEffectUrl = soundEffectUrl;
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by the DAO's updateKeyAfterInsert with the row id SQLite generated.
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

    public String getSoundEffect() {
        return soundEffect;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }

    public String getSoundEffectId() {
        return soundEffectId;
    }

    public void setSoundEffectId(String soundEffectId) {
        this.soundEffectId = soundEffectId;
    }

    public String getSoundEffectUrl() {
        return soundEffectUrl;
    }

    public void setSoundEffectUrl(String soundEffectUrl) {
        this.soundEffectUrl = soundEffectUrl;
    }
}

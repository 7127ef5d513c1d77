/*
 * Plain holder of six values with no logic: an id, two Long times (saveTime and localSaveTime) and
 * the background, backgroundId and backgroundUrl strings. Every field is a boxed or String type,
 * so each may be null, and the class stores exactly what callers pass in.
 */
package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * A background picture the user picked for dubbing, kept in the local history (GreenDAO entity).
 */
public class BackgroundListBean {
    /**
     * Boxed Long, so null can stand for an object that has no id yet.
     */
    private Long id;
    private Long saveTime;
    private String background;
    private String backgroundId;
    private String backgroundUrl;
    /**
     * Kept apart from saveTime. Nothing in this class sets or compares either time; they hold
     * whatever callers assign.
     */
    private Long localSaveTime;

    /**
     * Leaves every field null, so an instance can be filled later through the setters.
     */
    public BackgroundListBean() {
    }

    /**
     * Assigns the arguments as given, in declaration order, with no checks; nulls are kept. The
     * three String parameters sit next to each other, so swapped arguments would compile without
     * error.
     */
    public BackgroundListBean(Long id, Long saveTime, String background, String backgroundId, String backgroundUrl, Long localSaveTime) {
        this.id = id;
        this.saveTime = saveTime;
        this.background = background;
        this.backgroundId = backgroundId;
        this.backgroundUrl = backgroundUrl;
        this.localSaveTime = localSaveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public Long getLocalSaveTime() {
        return localSaveTime;
    }

    public void setLocalSaveTime(Long localSaveTime) {
        this.localSaveTime = localSaveTime;
    }
}

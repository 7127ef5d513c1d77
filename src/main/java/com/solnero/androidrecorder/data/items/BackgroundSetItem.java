/*
 * Mutable holder for background-music settings, read and written through public fields. The copy
 * constructor lets a caller edit a duplicate while the source stays unchanged.
 */
package com.solnero.androidrecorder.data.items;

public class BackgroundSetItem {
    public boolean enableBackgroundMusic = false;
    public String backgroundMusicExtPath = "";
    public String backgroundMusicName = "";

    public boolean enableAddExtBackgroundMusic = false;
    public int addAfterMusicTime = 0;
    public int addBeforeMusicTime = 0;

    /**
     * Starts at BACKGROUND_VOICE_VOLUME (3). A static final compile-time constant may be used
     * before its declaration lower in the class.
     */
    public int soundVolume = BACKGROUND_VOICE_VOLUME;

    public boolean isNewBackgroundMusic = false;
    public boolean isLocalBackgroundMusic = false;

    public boolean isCloseMusicClicked = false;

    public BackgroundSetItem(){

    }

    /**
     * Copies every field one at a time. All fields are primitives or immutable Strings, so the
     * copy shares no mutable state with source. A null source throws NullPointerException.
     */
    public BackgroundSetItem(BackgroundSetItem source){
        this.enableBackgroundMusic = source.enableBackgroundMusic;
        this.backgroundMusicExtPath = source.backgroundMusicExtPath;
        this.backgroundMusicName = source.backgroundMusicName;;
        this.enableAddExtBackgroundMusic = source.enableAddExtBackgroundMusic;
        this.addAfterMusicTime = source.addAfterMusicTime;
        this.addBeforeMusicTime = source.addBeforeMusicTime;
        this.soundVolume = source.soundVolume;
        this.isNewBackgroundMusic = source.isNewBackgroundMusic;
        this.isLocalBackgroundMusic = source.isLocalBackgroundMusic;
        this.isCloseMusicClicked = source.isCloseMusicClicked;
    }

    public static final int BACKGROUND_VOICE_VOLUME = 3;
}

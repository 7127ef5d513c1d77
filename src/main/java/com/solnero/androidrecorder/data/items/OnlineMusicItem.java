/*
 * Tracks one downloadable music entry: its source path, name, size, download id, status, progress,
 * save path and whether it is playing. The status is a single int compared against the constants
 * below, and each isX check tests exactly one constant. Callers drive the lifecycle through
 * setDownloadStatus and setProgress, since nothing here moves the status on its own.
 */
package com.solnero.androidrecorder.data.items;

public class OnlineMusicItem {

    /**
     * Status values: DOWNLOAD_FAIL is -1 and the others run from 1 to 4. setDownloadStatus accepts
     * any int, and a value outside these five makes every isX check return false.
     */
    public static final int DEFAULT = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int DOWNLOADED = 4;
    public static final int DOWNLOAD_FAIL = -1;
    public boolean isDefault() {
        return downloadStatus == DEFAULT;
    }
    public boolean isDownloadFail() {
        return downloadStatus == DOWNLOAD_FAIL;
    }
    public boolean isDownloaded() {
        return downloadStatus == DOWNLOADED;
    }
    public boolean isDownloading() {
        return downloadStatus == DOWNLOADING;
    }
    public boolean isPause() {
        return downloadStatus == PAUSE;
    }

    private long downloadId;
    /**
     * New items start as DEFAULT, so isDefault is true until a status is set.
     */
    private int downloadStatus = DEFAULT;
    /**
     * Starts at 0, and setProgress stores any int without checking a range.
     */
    private int progress = 0;
    private String extPath;
    private String musicName;
    private String musicSize;
    private int mposition;
    private boolean isPlaying = false;

    /**
     * Stays null until setSavePath is called, so readers must allow for null before a save path is
     * known.
     */
    private String savePath = null;


    public OnlineMusicItem(String extPath, String musicName, String musicSize) {
        // The id starts at -1 and keeps that value until setDownloadId assigns one.
        this.downloadId = -1;
        this.extPath = extPath;
        this.musicName = musicName;
        this.musicSize = musicSize;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getExtPath() {
        return extPath;
    }

    public int getMposition() {
        return mposition;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicSize() {
        return musicSize;
    }

    public int getProgress() {
        return progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setExtPath(String extPath) {
        this.extPath = extPath;
    }

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSize(String musicSize) {
        this.musicSize = musicSize;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}

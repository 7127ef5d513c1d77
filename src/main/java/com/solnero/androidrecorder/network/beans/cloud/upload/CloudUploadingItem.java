/*
 * Tracks one in-progress upload piece: an id, stream length and position, an upload sign and the
 * file index, plus an uploadResult flag that starts false and changes only through
 * setUploadResult.
 */
package com.solnero.androidrecorder.network.beans.cloud.upload;

/**
 * 上传中的item
 */
public class CloudUploadingItem {

    private int id;

    private long streamlen;

    private long streampos;

    private String uploadsign;

    private int fileindex;

    /**
     * Starts false, so an item counts as not uploaded until setUploadResult(true) is called; the
     * constructor does not set it.
     */
    private boolean uploadResult = false;

    /**
     * Parameter order is id, streamlen, streampos, uploadsign, fileindex; the two longs sit next
     * to each other, so swapping them still compiles.
     */
    public CloudUploadingItem(int id, long streamlen, long streampos, String uploadsign, int fileindex) {
        this.id = id;
        this.streamlen = streamlen;
        this.streampos = streampos;
        this.uploadsign = uploadsign;
        this.fileindex = fileindex;
    }


    public int getFileindex() {
        return fileindex;
    }

    public int getId() {
        return id;
    }

    public long getStreamlen() {
        return streamlen;
    }

    public long getStreampos() {
        return streampos;
    }

    public String getUploadsign() {
        return uploadsign;
    }

    public boolean isUploadResult() {
        return uploadResult;
    }

    public void setFileindex(int fileindex) {
        this.fileindex = fileindex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStreamlen(long streamlen) {
        this.streamlen = streamlen;
    }

    public void setStreampos(long streampos) {
        this.streampos = streampos;
    }

    public void setUploadResult(boolean uploadResult) {
        this.uploadResult = uploadResult;
    }

    public void setUploadsign(String uploadsign) {
        this.uploadsign = uploadsign;
    }

}

/*
 * Describes a shared cloud file by size, total duration, share tag and share URL. Its setters
 * return this, so several values can be set in one chained expression.
 */
package com.solnero.androidrecorder.network.beans.cloud.share;

public class H5ShareCloudFileBean {

    /**
     * 文件大小
     */
    private long size;
    /**
     * 总时长
     */
    private long duration;

    private String sharetag;
    private String shareurl;

    public long getDuration() {
        return duration;
    }

    public String getSharetag() {
        return sharetag;
    }

    public String getShareurl() {
        return shareurl;
    }

    public long getSize() {
        return size;
    }

    /**
     * Returning this lets calls chain: new H5ShareCloudFileBean().setSize(1024).setDuration(60)
     * yields one object with both values set.
     */
    public H5ShareCloudFileBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public H5ShareCloudFileBean setSharetag(String sharetag) {
        this.sharetag = sharetag;
        return this;
    }

    public H5ShareCloudFileBean setShareurl(String shareurl) {
        this.shareurl = shareurl;
        return this;
    }

    public H5ShareCloudFileBean setSize(long size) {
        this.size = size;
        return this;
    }
}

// Stand-in for the "alvaza" SDK's media item (vendor binary, not served): its file and the volume of
// its own sound in percent.
package com.alvaza.models;

public class MediaObject {
    private final String mediaPath;
    private int mixFactor = 100;

    public MediaObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    public int getMixFactor() {
        return mixFactor;
    }
}

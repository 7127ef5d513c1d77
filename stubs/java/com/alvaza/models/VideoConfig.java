// Stand-in for the "alvaza" SDK's media settings (vendor binary, not served): the stream facts
// VirtualVideo.getMediaInfo reads into it (here only the audio bitrate, which the audio tools read).
package com.alvaza.models;

public class VideoConfig {
    private int audioBitrate;

    /** The audio stream's bitrate in bits per second; 0 when unknown. */
    public int getAudioBitrate() {
        return audioBitrate;
    }

    public VideoConfig setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
        return this;
    }
}

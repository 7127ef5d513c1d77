// Stand-in for the "alvaza" SDK's audio settings (vendor binary, not served): the encoding parameters
// of an export, and the stream facts VirtualAudio.getMediaInfo reads into it.
package com.alvaza.models;

public class AudioConfig {
    private int audioNumChannels = 2;
    private int audioSampleRate = 44100;
    private int audioBitrate = 128000;

    public AudioConfig setAudioEncodingParameters(int channels, int sampleRate, int bitrate) {
        audioNumChannels = channels;
        audioSampleRate = sampleRate;
        audioBitrate = bitrate;
        return this;
    }

    public int getAudioNumChannels() {
        return audioNumChannels;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}

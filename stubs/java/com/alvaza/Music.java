// Stand-in for one audio track of the "alvaza" SDK's VirtualAudio (vendor binary, not served): the
// settings the app makes (time range, speed, voice filter, fade, volume, channel). VirtualAudio turns
// them into an ffmpeg filter chain when it exports.
package com.alvaza;

public class Music {
    private final String musicPath;
    private float trimStart;
    private float trimEnd;
    private float speed = 1f;
    private boolean keepTone = true;
    private Enum<?> musicFilter;
    private float pitch = 1f;
    private float fadeIn;
    private float fadeOut;
    private int mixFactor = 100;
    private int channel = -1;
    private int side = -1;
    private float apulsatorDB;
    private float timelineStart;
    private float timelineEnd;

    public Music() {
        this(null);
    }

    Music(String path) {
        musicPath = path;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public Music setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        setSpeed(speed, true);
    }

    /** keepTone: true keeps the pitch (tempo only), false lets the pitch follow the speed. */
    public Music setSpeed(float speed, boolean keepTone) {
        if (speed > 0) this.speed = speed;
        this.keepTone = keepTone;
        return this;
    }

    /**
     * type: a com.alvaza.models.MusicFilterType; level: 0.5 = unchanged, each step of 1 above or
     * below moves the tone a semitone (the change-voice screen passes 0.5 + semitones).
     */
    public Music setMusicFilter(Enum<?> type, float level) {
        musicFilter = type;
        this.pitch = (float) Math.pow(2, (level - 0.5f) / 12f);
        return this;
    }

    public Music setFadeInOut(float fadeInSeconds, float fadeOutSeconds) {
        fadeIn = fadeInSeconds;
        fadeOut = fadeOutSeconds;
        return this;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    /** Volume in percent (100 = unchanged). */
    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    /**
     * The track's place on the mix's timeline (seconds): a longer span than the trimmed track repeats
     * it, a shorter one cuts it, a start above 0 delays it.
     */
    public Music setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
        return this;
    }

    /** Stereo surround strength (0 = off): the amount of ffmpeg's apulsator auto-panner. */
    public void setApulsatorDB(float db) {
        apulsatorDB = db;
    }

    /** 1 = left, 2 = right (the numbering of its caller, the channel separation); any other value keeps both. */
    public Music selectChannel(int channel) {
        this.channel = channel;
        return this;
    }

    /** Places the track on one side of a stereo output: 0 = left, 1 = right; any other value keeps both. */
    public Music setChannelPosition(int side) {
        this.side = side;
        return this;
    }

    boolean placedOnOneSide() {
        return side == 0 || side == 1;
    }

    boolean picksOneChannel() {
        return channel == 1 || channel == 2;
    }

    /** A pitch change by factor at the sample rate rate that keeps the length (ffmpeg filters). */
    static String pitchFilter(int rate, float factor) {
        return "asetrate=" + rate + "*" + factor + ",aresample=" + rate + ",atempo=" + (1f / factor);
    }

    /** The ffmpeg audio filters for this track; duration is the source's length in seconds, rate its sample rate. */
    String filters(float duration, int rate) {
        StringBuilder f = new StringBuilder();
        float end = trimEnd > trimStart ? trimEnd : duration;
        if (trimStart > 0 || trimEnd > trimStart) f.append("atrim=start=").append(trimStart).append(":end=").append(end).append(",asetpts=PTS-STARTPTS,");
        if (channel == 1) f.append("pan=mono|c0=c0,");
        else if (channel == 2) f.append("pan=mono|c0=c1,");
        if (musicFilter != null && pitch > 0 && Math.abs(pitch - 1f) > 0.01f)
            f.append(pitchFilter(rate, pitch)).append(',');
        if (speed != 1f && keepTone) f.append("atempo=").append(speed).append(',');
        else if (speed != 1f) f.append("asetrate=").append(rate).append('*').append(speed).append(",aresample=").append(rate).append(',');
        if (mixFactor != 100) f.append("volume=").append(mixFactor / 100f).append(',');
        if (apulsatorDB > 0) f.append("apulsator=hz=0.5:amount=").append(Math.min(1f, apulsatorDB)).append(',');
        float length = (end - trimStart) / speed;
        if (fadeIn > 0) f.append("afade=t=in:st=0:d=").append(fadeIn).append(',');
        if (fadeOut > 0 && length > fadeOut) f.append("afade=t=out:st=").append(length - fadeOut).append(":d=").append(fadeOut).append(',');
        if (timelineEnd > timelineStart) {
            float span = timelineEnd - timelineStart;
            if (span > length + 0.01f) f.append("aresample=44100,aloop=loop=-1:size=").append((int) Math.ceil(length * 44100)).append(',');
            if (Math.abs(span - length) > 0.01f) f.append("atrim=end=").append(span).append(",asetpts=PTS-STARTPTS,");
            if (timelineStart > 0) f.append("adelay=").append((int) (timelineStart * 1000)).append(":all=1,");
        }
        if (side == 0) f.append("aformat=channel_layouts=mono,pan=stereo|c0=c0|c1=0*c0,");
        else if (side == 1) f.append("aformat=channel_layouts=mono,pan=stereo|c0=0*c0|c1=c0,");
        if (f.length() == 0) return "anull";
        return f.substring(0, f.length() - 1);
    }
}

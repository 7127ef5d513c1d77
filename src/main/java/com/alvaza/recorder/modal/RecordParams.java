/*
 * Holds recording settings in a fixed 20-slot int array so they can be passed on as one block and
 * serialized. The accessors fix the slot layout: 3 bitrate, 4 frame rate, 5 and 6 video width and
 * height, 7 and 8 preview width and height, 9 hardware flag, 10 extra, 11 level. A VideoSize
 * object mirrors slots 5 and 6 and is kept in step by setVideoSize and the array constructor. A
 * preview width or height of 0 falls back to the video value.
 */
package com.alvaza.recorder.modal;

import com.alvaza.recorder.RecorderCore;

import java.io.Serializable;

public class RecordParams implements Serializable {



    private int[] values = new int[20];
    private RecorderCore.VideoSize videoSize = new RecorderCore.VideoSize(0, 0);

    public RecordParams() {
    }

    /**
     * Returns the backing array itself, so writes through it change this object but skip the
     * videoSize mirror.
     */
    public int[] getValues() {
        return values;
    }


    /**
     * Copies in.length entries, so an array longer than 20 throws and a shorter one leaves the
     * rest at 0.
     */
    public RecordParams(int[] in) {
        System.arraycopy(in, 0, values, 0, in.length);
        videoSize.width = getVideoWidth();
        videoSize.height = getVideoHeight();
    }

    /**
     * set video size
     *
     * @param width  video width
     * @param height video height
     */
    public void setVideoSize(int width, int height) {
        values[5] = width;
        values[6] = height;
        videoSize.width = width;
        videoSize.height = height;
    }

    public void setBitrate(int bitrate) {
        values[3] = bitrate;
    }

    public int getBitrate() {
        return values[3];
    }

    public int getVideoHeight() {
        return values[6];
    }

    public void setFrameRate(int frameRate) {
        values[4] = frameRate;
    }

    public int getFrameRate() {
        return values[4];
    }

    public void setPreviewSize(int width, int height) {
        setPreviewSize(width, height, false);
    }

    /**
     * set preview size
     *
     * @param width    preview width
     * @param height   preview height
     * @param matchAll also use the preview size as video size when the video size is bigger than the preview size
     */
    public void setPreviewSize(int width, int height, boolean matchAll) {
        values[7] = width;
        values[8] = height;
        // Compares longest sides after the preview is stored. Example: video 720x960 and preview
        // 480x640 with matchAll gives 960 > 640, so the video becomes 480x640. A zero preview
        // falls back to the video size, so nothing changes.
        if (matchAll && Math.max(getVideoWidth(), getVideoHeight()) > Math.max(getPreviewWidth(), getPreviewHeight())) {
            setVideoSize(width, height);
        }
    }


    public int getPreviewWidth() {
        int w = values[7];
        if (0 == w) {
            //as video size
            w = getVideoWidth();
        }
        return w;
    }

    public int getPreviewHeight() {
        int h = values[8];
        if (0 == h) {
            h = getVideoHeight();
        }
        return h;
    }

    public void setHardwareEncode(boolean open) {
        values[9] = open ? 1 : 0;
    }

    public boolean isHardwareEncode() {
        // Only the value 1 counts as enabled.
        return values[9] == 1;
    }

    public float getAspectRatio() {
        // Float division, for example 720 / 960 = 0.75. A zero height gives infinity or NaN rather
        // than an exception.
        return (float) getVideoWidth() / getVideoHeight();
    }

    public int getVideoWidth() {
        return values[5];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordParams)) return false;
        RecordParams other = (RecordParams) o;
        // Uses the effective preview sizes with their fallback, so an unset preview equals one set
        // to the video size. The hardware flag and level are not compared.
        return getVideoWidth() == other.getVideoWidth()
                && getVideoHeight() == other.getVideoHeight()
                && getPreviewWidth() == other.getPreviewWidth()
                && getPreviewHeight() == other.getPreviewHeight()
                && getFrameRate() == other.getFrameRate()
                && getExtra() == other.getExtra()
                && getBitrate() == other.getBitrate();
    }

    public int getExtra() {
        return values[10];
    }


    public void setLevel(int level) {
        // Negative levels are ignored and leave the stored level unchanged.
        if (level > 0) {
            values[11] = level;
        } else if (level == 0) {
            values[11] = level;
        }

    }

    public int getLevel() {
        return values[11];
    }

    /**
     * apply preset params
     *
     * @param lowBitrate true for the low bitrate preset
     */
    public void applyPreset(boolean lowBitrate) {
        if (lowBitrate) {


            // 524288 bits per second. The preview size is not touched by either preset.
            setBitrate(512 * 1024);
            setFrameRate(15);
            setVideoSize(480, 640);
            setLevel(5);

        } else {
            setBitrate(2048 * 1024);
            setFrameRate(30);

            setVideoSize(720, 960);
            setLevel(1);
        }
    }

    @Override
    public String toString() {
        // Without an overridden hashCode, the id is the identity hash, which tells instances apart
        // in logs.
        return String.format("vw:%d,vh:%d,pw:%d,ph:%d,bitrate:%d,frame rate:%d ,id:%d", getVideoWidth(), getVideoHeight(),
                getPreviewWidth(), getPreviewHeight(), getBitrate(), getFrameRate(), hashCode());
    }

}

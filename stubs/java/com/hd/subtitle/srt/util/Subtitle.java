// Stand-in for the company-internal subtitle library com.hd.subtitle (not public, not served): its
// SRT cue model. The fields are the ones the project's MultSubtitle subclass names in its toString
// (id, startTime, endTime, text, timeIn, timeOut, textLength, nextSubtitle, startCount, endCount),
// in that declaration order (obfuscated callers read them as a..f: d = text, e = timeIn, f = timeOut).
package com.hd.subtitle.srt.util;

import android.os.Parcel;
import android.os.Parcelable;

/** One SRT cue. */
public class Subtitle implements Parcelable, Cloneable {

    /** Cue number (the SRT index line). */
    public int id;
    /** Start stamp as written in the SRT file, "HH:mm:ss,SSS". */
    public String startTime;
    /** End stamp as written in the SRT file, "HH:mm:ss,SSS". */
    public String endTime;
    /** Cue text. */
    public String text;
    /** Start in milliseconds. */
    public long timeIn;
    /** End in milliseconds. */
    public long timeOut;
    /** Length of the text, as measured by the caller. */
    public int textLength;
    /** Next cue when the parser chains them. */
    public Subtitle nextSubtitle;
    /** Offset of the cue's first character in the joined text of all cues. */
    public int startCount;
    /** Offset just past the cue's last character in the joined text of all cues. */
    public int endCount;
    /** Number of lines the cue's text takes on screen (kept with the cue when subtitles are merged). */
    public int lineCount;

    public Subtitle() {}

    /** A shallow copy: the next cue is shared. */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(startTime);
        out.writeString(endTime);
        out.writeString(text);
        out.writeLong(timeIn);
        out.writeLong(timeOut);
        out.writeInt(textLength);
        out.writeInt(startCount);
        out.writeInt(endCount);
    }
}

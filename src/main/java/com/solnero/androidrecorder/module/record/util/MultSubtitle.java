package com.solnero.androidrecorder.module.record.util;

import android.os.Parcel;

import com.hd.subtitle.srt.util.Subtitle;

/**
 * Subtitle line that also carries the speaker's number, name and color slot.
 */
public class MultSubtitle extends Subtitle {

  public String speakerNum;

  public String speakerName;

  public int colorIndex;

  @Override
  public String toString() {
    return "MultSubtitle{" +
        "speakerNum='" + speakerNum + '\'' +
        ", speakerName='" + speakerName + '\'' +
        ", colorIndex=" + colorIndex +
        ", id=" + id +
        ", startTime='" + startTime + '\'' +
        ", endTime='" + endTime + '\'' +
        ", text='" + text + '\'' +
        ", timeIn=" + timeIn +
        ", timeOut=" + timeOut +
        ", textLength=" + textLength +
        ", nextSubtitle=" + nextSubtitle +
        ", startCount=" + startCount +
        ", endCount=" + endCount +
        '}';
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The base subtitle fields come first, then these three, in this order. A reader must read
    // the base fields, then speakerNum, speakerName, then colorIndex.
    super.writeToParcel(out, flags);
    out.writeString(speakerNum);
    out.writeString(speakerName);
    out.writeInt(colorIndex);
  }
}

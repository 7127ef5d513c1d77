/*
 * Wraps a list of RecordAudioInfo as one Parcelable so the whole list can travel as a single
 * Intent or Bundle extra. writeToParcel writes it as a typed list and the Parcel constructor,
 * reached through CREATOR, reads it back with RecordAudioInfo.CREATOR, so the two sides must keep
 * the same format.
 */
package com.pridaria.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RecordList implements Parcelable {
    private List<RecordAudioInfo> mList;

    public RecordList(List<RecordAudioInfo> mList) {
        this.mList = mList;
    }

    public List<RecordAudioInfo> getList() {
        return mList;
    }

    public void setList(List<RecordAudioInfo> mList) {
        this.mList = mList;
    }

    @Override
    public String toString() {
        return "RecordList{" +
                "mList=" + mList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList then returns
        // null, so a null list survives the round trip as null rather than as an empty list.
        dest.writeTypedList(this.mList);
    }

    protected RecordList(Parcel in) {
        this.mList = null;
        this.mList = in.createTypedArrayList(RecordAudioInfo.CREATOR);
    }

    public static final Parcelable.Creator<RecordList> CREATOR = new Parcelable.Creator<RecordList>() {
        @Override
        public RecordList createFromParcel(Parcel source) {
            return new RecordList(source);
        }

        @Override
        public RecordList[] newArray(int size) {
            return new RecordList[size];
        }
    };
}

/*
 * Describes one media file (path, album, duration, date, id, video flag) and lets it pass between
 * Android components as a Parcelable.
 */
package com.solnero.androidrecorder.data

import android.os.Parcel
import android.os.Parcelable

data class MediaItemDM constructor(
    val filePath: String,
    val albumName: String,
    val duration: Long,
    var date: Long,
    var id: Long,
    val isVideo: Boolean
) : Parcelable {

    // 将对象写入Parcel中
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel exactly, or fields shift on
        // restore.
        out.writeString(filePath)
        out.writeString(albumName)
        out.writeLong(duration)
        out.writeLong(date)
        out.writeLong(id)
        out.writeInt(if (isVideo) 1 else 0)
    }

    override fun describeContents() = 0

    // 用于创建对象的Parcelable.Creator
    companion object {

        /**
         * Placeholder item with empty strings, zeros and isVideo false.
         */
        fun empty(): MediaItemDM {
            return MediaItemDM("", "", 0L, 0L, 0L, false)
        }

        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItemDM> = Creator()
    }

    class Creator : Parcelable.Creator<MediaItemDM> {
        /**
         * Throws a NullPointerException if either string was read back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            MediaItemDM(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )

        // 数组构造函数
        override fun newArray(size: Int): Array<MediaItemDM?> {
            return arrayOfNulls(size)
        }
    }


}

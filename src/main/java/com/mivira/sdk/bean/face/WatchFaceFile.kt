/*
 * Carries a watch face's name and file path and can travel in an Android Parcel. writeToParcel
 * writes name then path, and the private constructor reads them back in that same order.
 */
package com.mivira.sdk.bean.face

import android.os.Parcel
import android.os.Parcelable

data class WatchFaceFile(
    var name: String,
    var path: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<WatchFaceFile> {
        override fun createFromParcel(parcel: Parcel): WatchFaceFile {
            return WatchFaceFile(parcel)
        }

        override fun newArray(size: Int): Array<WatchFaceFile?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each `!!` throws if the parcel yields a null string, so both fields must be non-null when
     * written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

}

/*
 * Carries the download URL from the update check and is Parcelable so UpdateDialog can keep it in
 * its arguments Bundle.
 */
package com.selvenor.petalarm.ui.update

import android.os.Parcel
import android.os.Parcelable

data class UpdateInfo(val downloadUrl: String) : Parcelable {
    /**
     * A null string read back becomes an empty URL; the read matches the one field written in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateInfo = UpdateInfo(parcel)
        override fun newArray(size: Int): Array<UpdateInfo?> = arrayOfNulls(size)
    }
}
